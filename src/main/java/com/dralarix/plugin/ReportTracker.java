package com.dralarix.plugin;

import android.app.Activity;

/**
 * Reward video request state; the timestamp it records is sent by AdApi.reportGdtTimestamp at the next init.
 */
public class ReportTracker {
    public static StateHolder state;

    public static void recordTimestamp(Activity activity) {
        try {
            SharedPrefsHelper.putString(activity, "_gdt_ts", String.valueOf(System.currentTimeMillis()));
        } catch (Exception ignored) {
        }
    }
}
