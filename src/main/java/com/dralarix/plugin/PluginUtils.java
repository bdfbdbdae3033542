package com.dralarix.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * Error values of the failure reports, sizes, and the ad activities of the networks.
 */
public class PluginUtils {
    /** Packages of the networks whose full-screen ads run in their own activities. */
    private static final String[] AD_ACTIVITY_PACKAGES = {"com.bytedance.sdk.openadsdk", "com.qq.e", "com.kwad.sdk", "com.baidu.mobads", "com.vivo.mobilead"};

    /** The failure code as the report sends it. */
    public static String mapErrorCode(int code) {
        return String.valueOf(code);
    }

    /** The failure message as the report sends it: network, code and the network's message. */
    public static String buildErrorMessage(int type, int code, String message) {
        return type + "|" + code + "|" + message;
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isAdActivity(Activity activity) {
        String name = activity.getClass().getName();
        for (String prefix : AD_ACTIVITY_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFullscreenAdActivity(Activity activity) {
        return isAdActivity(activity);
    }

    public static Handler getMainHandler() {
        return AdUtils.getMainHandler();
    }

    /** The handler that puts the close button over an ad activity. */
    public static AdHolder getAdActivityHandler(Activity activity) {
        return new CornerCloseButton();
    }
}
