package com.dralarix.plugin;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.util.HashMap;

/**
 * Starts each ad network once per app id, and holds the activity tracker.
 */
public class AdSdkManager {
    public static ActivityLifecycleTracker lifecycleCallbacks;
    public static boolean lifecycleRegistered;
    /** The app id each network was started with, by network name. */
    public static final HashMap<String, String> initedAppIds = new HashMap<>();

    private static synchronized boolean markInited(String network, String appId) {
        if (appId == null || appId.equals(initedAppIds.get(network))) {
            return false;
        }
        initedAppIds.put(network, appId);
        return true;
    }

    /** The bytedance SDK's app id and app name. */
    public static void initTTAd(Context context, String appId, String appName) {
        markInited("tt", appId);
    }

    public static void initKsAd(Context context, String appId, String appName) {
        markInited("ks", appId);
    }

    public static void initBaiduAd(String appId) {
        markInited("baidu", appId);
    }

    public static void initVivoAd(Application application, String appId) {
        markInited("vivo", appId);
    }

    /** The plugin's own ads. */
    public static void initFusion(Context context) {
        SdkUtils.initSdkSafely(context);
    }

    /** WebViews of the plugin's process keep their data apart from the host's other processes. */
    public static void setWebViewDataSuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String process = Application.getProcessName();
            if (process != null && !process.equals(context.getPackageName())) {
                WebView.setDataDirectorySuffix(process);
            }
        }
    }

    public static String getChannelAppId() {
        return FusionAdFactory.channelAppId;
    }

    /** Arms the tracker for the ad activity that the next request may open. */
    public static void armTracker() {
        ActivityLifecycleTracker.enabled = true;
    }

    public static void unregisterLifecycle(Context context) {
        if (lifecycleCallbacks != null) {
            ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        lifecycleCallbacks = null;
        lifecycleRegistered = false;
    }
}
