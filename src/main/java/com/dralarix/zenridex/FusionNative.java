package com.dralarix.zenridex;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Process-wide state shared between the SDK and the plugin.
 */
public class FusionNative {
    /** Code id of the most recent request (written by the plugin). */
    public static String sTempCodeId;
    /** User id the plugin falls back to when none was given. */
    public static String sTempUserId;
    /** Runs the plugin's network tasks one after another. */
    public static Executor sSingleThreadExecutor = Executors.newSingleThreadExecutor();

    static Context sContext;

    /**
     * The Application given to FusionAdSDK.init, or null before init.
     */
    public static Context getContext() {
        return sContext;
    }
}
