package com.dralarix.plugin;

/**
 * The pass/plan/callback values sent with AdApi.reportLog.
 */
public class AdCopyConfig {
    public static String titleText;
    public static String descText;
    public static String actionText;
}
