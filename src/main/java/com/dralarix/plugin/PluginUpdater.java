package com.dralarix.plugin;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;

/**
 * Asks the ad server for the newest plugin (version, url, md5); when it is newer than this one,
 * downloads it with AdDownloader (md5 checked, retried, cached) and reports the outcome:
 * event 1 downloaded, 2 failed.
 */
public class PluginUpdater {
    public static final int RETRIES = 2;

    public static void checkUpdate(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                update(context.getApplicationContext());
            }
        }).start();
    }

    public static void update(Context context) {
        UrlConnectionRequest request = null;
        try {
            request = UrlConnectionRequest.get(PluginConstants.BASE_URL + PluginConstants.PATH_PLUGIN_UPDATE).configure().prepare();
            if (request.code() != 200) {
                return;
            }
            JSONObject plugin = new JSONObject(request.body());
            int version = plugin.optInt("version");
            if (version <= FusionAdFactory.getPluginVer()) {
                return;
            }
            File target = new File(context.getFilesDir(), "plugin_" + version + ".apk");
            IntHolder result = AdDownloader.downloadWithRetry(plugin.optString("url"), plugin.optString("md5"), target, RETRIES);
            AdDownloader.reportEvent(result.value == 200 ? 1 : 2, "version=" + version + ";result=" + result.value);
        } catch (Exception ignored) {
        } finally {
            if (request != null) {
                request.disconnect();
            }
        }
    }
}
