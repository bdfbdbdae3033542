package com.dralarix.plugin;

/**
 * The pass/plan/callback values sent with AdApi.reportLog.
 */
public class AdCopyConfig {
    public static String pass;
    public static String plan;
    public static String callback;
}
