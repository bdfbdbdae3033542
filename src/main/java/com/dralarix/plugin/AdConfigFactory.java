/*
 * Turns the five-element argument array of a fusion ad request into a two-slot pair: slot 0 holds
 * an AdConfig filled from the AdCode, and slot 1 a loader or controller picked by the runtime type
 * of the listener. The listener checks run in a fixed order, so a listener implementing several of
 * these interfaces gets the first match; one that is both a NativeExpressAdListener and a
 * NativeAdListener gets a NativeExpressAdLoader. tryToGetExtMaps adds request and trace ids read
 * reflectively from the AdCode's extra map. Any exception escaping the build, including one from a
 * short or mistyped array, makes the whole call return null.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dralarix.zenridex.FusionNative;
import com.dralarix.zenridex.ads.CommonListener;
import com.dralarix.zenridex.ads.banner.BannerAdListener;
import com.dralarix.zenridex.ads.entry.EntryElementListener;
import com.dralarix.zenridex.ads.entry.EntryPageListener;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;
import com.dralarix.zenridex.ads.nativ.NativeExpressAdListener;
import com.dralarix.zenridex.ads.rewardvideo.RewardVideoAdListener;
import com.dralarix.zenridex.ads.splash.SplashAdListener;
import com.dralarix.zenridex.ads.video.FullScreenVideoAdListener;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAdListener;
import com.dralarix.zenridex.model.AdCode;

import java.lang.reflect.Method;
import java.util.HashMap;

public abstract class AdConfigFactory {
    public static final String TAG = "b1";

    /**
     * Expects args in the order activity, AdCode, container ViewGroup, loading View,
     * CommonListener; the container is used only by splash and banner, and the loading view only
     * by splash. If the listener matches no branch, including a null listener, the returned array
     * is not null but has both slots null.
     */
    public static Object[] getAdFusionConfig(Object[] args) {
        try {
            Object[] result = new Object[2];
            Activity activity = (Activity) args[0];
            AdCode adCode = (AdCode) args[1];
            ViewGroup container = (ViewGroup) args[2];
            View loadingView = (View) args[3];
            CommonListener listener = (CommonListener) args[4];
            // The code id goes into the static FusionNative.sTempCodeId before the config is
            // built, so it stays set even if a later step throws and null is returned.
            FusionNative.sTempCodeId = adCode.getCodeId();
            AdConfig adConfig = new AdConfig();
            adConfig.placementId = adCode.getCodeId();
            // adCount and screenType start at 0 and are overwritten only by the native,
            // native-express-video and reward-video branches below.
            adConfig.adCount = 0;
            adConfig.screenType = 0;
            adConfig.imageWidth = adCode.getImgAcceptedWidth();
            adConfig.imageHeight = adCode.getImgAcceptedHeight();
            adConfig.expressWidth = adCode.getExpressViewAcceptedWidth();
            adConfig.expressHeight = adCode.getExpressViewAcceptedHeight();
            // Runs for every listener type before the branch is chosen, so each returned config
            // carries requestId and traceId whenever the extra map provides them.
            tryToGetExtMaps(adConfig, adCode);
            if (listener instanceof SplashAdListener) {
                result[0] = adConfig;
                result[1] = new SplashAdController(activity, container, loadingView, (SplashAdListener) listener);
            } else if (listener instanceof BannerAdListener) {
                result[0] = adConfig;
                result[1] = new BannerAdWrapper(activity, container, (BannerAdListener) listener);
            } else if (listener instanceof InterstitialAdListener) {
                result[0] = adConfig;
                result[1] = new InterstitialAdLoader(activity, (InterstitialAdListener) listener);
            } else if (listener instanceof NativeExpressAdListener) {
                // For native ads, adCount holds the requested ad count.
                adConfig.adStyle = 6;
                adConfig.adCount = adCode.getAdCount();
                result[0] = adConfig;
                result[1] = new NativeExpressAdLoader(activity, (NativeExpressAdListener) listener);
            } else if (listener instanceof NativeAdListener) {
                adConfig.adStyle = 3;
                adConfig.adCount = adCode.getAdCount();
                result[0] = adConfig;
                result[1] = new NativeAdLoader(activity, (NativeAdListener) listener);
            } else if (listener instanceof RewardVideoAdListener) {
                adConfig.adStyle = 4;
                // For reward video, the orientation goes to the ad request as screenType.
                adConfig.screenType = adCode.getOrientation();
                result[0] = adConfig;
                result[1] = new RewardVideoAdWrapper(activity, (RewardVideoAdListener) listener);
                // Only reward-video requests reset the static ReportTracker.state to null and then
                // record a timestamp for the activity, before the wrapper is returned.
                ReportTracker.state = null;
                ReportTracker.recordTimestamp(activity);
            } else if (listener instanceof NativeExpressVideoAdListener) {
                // Unlike the two native branches above, this one sets adCount but leaves adStyle
                // untouched.
                adConfig.adCount = adCode.getAdCount();
                result[0] = adConfig;
                result[1] = new NativeExpressVideoLoader(activity, (NativeExpressVideoAdListener) listener);
            } else if (listener instanceof FullScreenVideoAdListener) {
                result[0] = adConfig;
                result[1] = new FullScreenVideoAdWrapper(activity, (FullScreenVideoAdListener) listener);
            } else if (listener instanceof EntryElementListener) {
                result[0] = adConfig;
                result[1] = new EntryAdLoader(activity, (EntryElementListener) listener);
            } else if (listener instanceof EntryPageListener) {
                result[0] = adConfig;
                result[1] = new KsEntryPageLoader(activity, (EntryPageListener) listener);
            }
            return result;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * getExtraMap is reached by reflection, and any failure, including a missing method or a null
     * map, leaves requestId and traceId unset. A non-empty "userId" also overwrites
     * SdkUtils.userId.
     */
    public static void tryToGetExtMaps(AdConfig adConfig, AdCode adCode) {
        try {
            Class adCodeClass = Class.forName("com.dralarix.zenridex.model.AdCode");
            try {
                if (adCodeClass != null) {
                    Method method = adCodeClass.getDeclaredMethod("getExtraMap");
                    method.setAccessible(true);
                    // The result is cast to HashMap, so a map of another class throws
                    // ClassCastException and is swallowed like any other failure.
                    HashMap<String, String> extraMap = (HashMap) method.invoke(adCode);
                    // requestId comes from the "userId" key and traceId from "ext"; both are
                    // assigned even when null, so a map without these keys clears values set
                    // earlier on the same config.
                    String requestId = extraMap.get("userId");
                    String traceId = extraMap.get("ext");
                    adConfig.requestId = requestId;
                    adConfig.traceId = traceId;
                    if (!TextUtils.isEmpty(requestId)) {
                        SdkUtils.userId = requestId;
                    }
                }
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
    }
}
