/*
 * Application hook that reads the app key from manifest meta-data when the process is created,
 * passes it to FusionAdSDK.init, and logs the key if it is present.
 */
package com.zenridex.ad;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.dralarix.zenridex.FusionAdSDK;

import io.dcloud.weex.AppHookProxy;

public class AppProxy implements AppHookProxy {
    @Override
    public void onCreate(Application application) {
        // A failure during SDK init is logged, and startup goes on without the ad SDK.
        try {
            String appKey = getAppKey(application);
            FusionAdSDK.init(application, appKey);
            // init runs even when the key is null or empty; only this log line depends on the key.
            if(!TextUtils.isEmpty(appKey))
            Log.d("Fs", "init appKey " + appKey);
        } catch (Exception e) {
            Log.e("Fs", "init failed", e);
        }
    }

    public String getAppKey(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // A null metaData or an unknown package lands in the catch, so the method returns null
            // instead of throwing.
            return info.metaData.getString("FUS_APP_KEY");
        } catch (Exception e) {
        }
        return null;
    }
}
