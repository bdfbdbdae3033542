/*
 * Static entry points that the host calls on the plugin: init prepares SDK-wide state once,
 * setUserId and setUniqueCode store identifiers in SdkUtils, getAdDelegate supplies the
 * landing-page delegate, and getAd unpacks a host call into an AdConfig and listener for
 * AdApi.fetchAds. init is expected to run before ads are requested because it sets up
 * AdSdkManager, AdUtils, crash reporting and activity lifecycle tracking.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dralarix.zenridex.IFusionAdSDKListener;
import com.dralarix.zenridex.activity.AdDelegate;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class FusionAdFactory extends AdConfigFactory {
	public static final String TAG = "FusionAdFactory";
	/**
	 * Set to true only at the end of an init that throws nothing, so an init that fails part-way
	 * can be retried by calling it again.
	 */
	public static AtomicBoolean isSdkInited = new AtomicBoolean(false);
	public static String channelAppId; // 渠道方appid
	public static void setUserId (String userId) {
		SdkUtils.userId = userId;
	}
	public static void init(Application context, String channelAppId, IFusionAdSDKListener listener) {
		init(context, channelAppId, null, listener);
	}

	/**
	 * Only the first non-empty value is stored; later calls leave the existing value unchanged.
	 */
	public static void setUniqueCode(String deviceIdFallback){
		if (!TextUtils.isEmpty(deviceIdFallback) && SdkUtils.deviceIdFallback == null) {
			SdkUtils.deviceIdFallback = deviceIdFallback;
		}
	}

	public static AdDelegate getAdDelegate() {
		return new WebAdDelegate();
	}
	public static void init(Application context, String channelAppId, String userId, IFusionAdSDKListener listener) {
		if (isSdkInited.get()) return;
		try {
			AdSdkManager.setWebViewDataSuffix(context.getApplicationContext());
			int sdkVer = -1;
			// Host SDK version is read reflectively; -1 when it cannot be determined
			try {
				Class clz = Class.forName("com.dralarix.zenridex.FusionAdSDK");
				if (clz != null) {
					Method method = clz.getDeclaredMethod("getSdkVersion");
					sdkVer = (int) method.invoke(null);
				}
			} catch (Exception ex) {

			}
			// OaidHelper is started only when the host reports version 226 or higher; the -1
			// default skips it.
			if (sdkVer >= 226) {
				try {
					OaidHelper.initSdk(context);
				} catch (Exception ex) {
				}
			}
			AdSdkManager.initFusion(context.getApplicationContext());
			// onSdkInitSuccess fires only for a non-empty channelAppId; with an empty id the
			// listener gets no callback at all.
			if (!TextUtils.isEmpty(channelAppId)) {
				if (listener != null) listener.onSdkInitSuccess();
				FusionAdFactory.channelAppId = channelAppId;
			}
			if (!TextUtils.isEmpty(userId)) {
				setUserId(userId);
			}
			AdUtils.initSdk(context.getApplicationContext());
			CrashReporter.getInstance().init(context);
			try {
				// The tracker is registered at most once per process, and a failed registration is
				// undone through unregisterLifecycle.
				if (AdSdkManager.lifecycleCallbacks == null) {
					AdSdkManager.lifecycleCallbacks = new ActivityLifecycleTracker();
					context.registerActivityLifecycleCallbacks(AdSdkManager.lifecycleCallbacks);
					AdSdkManager.lifecycleRegistered = true;
				}
			} catch (Exception e) {
				AdSdkManager.unregisterLifecycle(context);
			}
			AdApi.reportGdtTimestamp(context.getApplicationContext());
			AdApi.uploadDeviceInfo(context.getApplicationContext());
			isSdkInited.set(true);
		} catch (Exception e) {

		}
	}
	public static int getPluginVer() {
		return 2817;
	}
	public static void checkUpdate(Context context) {
		try {
			PluginUpdater.checkUpdate(context);
		} catch (Exception e) {

		}
	}
	/**
	 * params[0] must be the Activity, and getAdFusionConfig must return exactly [AdConfig,
	 * AdLoadListener]; any other shape, or a null among them, returns without a callback, and
	 * exceptions are swallowed.
	 */
	public static void getAd(Object[] params) {
		try {
			AdSdkManager.armTracker();
			Activity activity = (Activity) params[0];
			Object[] configAndListener = getAdFusionConfig(params);
			if (configAndListener == null || configAndListener.length != 2) return;
			AdConfig config = (AdConfig) configAndListener[0];
			AdLoadListener listener = (AdLoadListener) configAndListener[1];
			// Cleared before the null checks, so an early return still resets them.
			AdConfig.lastPositionId = null;
			AdConfig.lastAppId = null;
			if (activity == null || config == null || listener == null) return;
			AdApi.fetchAds(activity, config, listener);
		} catch (Exception e) {

		}
	}

}
