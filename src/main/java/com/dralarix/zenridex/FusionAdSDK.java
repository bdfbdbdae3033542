/*
 * Static facade over the plugin. init stores the Application in FusionNative and then initializes
 * FusionAdFactory with the app key. Each load method packs a five-slot array of activity, code,
 * container, loading view and listener, and passes it to FusionAdFactory.getAd. Slots a format
 * does not use are left null.
 */
package com.dralarix.zenridex;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.dralarix.plugin.FusionAdFactory;
import com.dralarix.zenridex.ads.banner.BannerAdListener;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;
import com.dralarix.zenridex.ads.rewardvideo.RewardVideoAdListener;
import com.dralarix.zenridex.ads.splash.SplashAdListener;
import com.dralarix.zenridex.model.AdCode;

/**
 * Public entry of the SDK. Every call hands on to the plugin's FusionAdFactory.
 */
public class FusionAdSDK {

    /**
     * Read by the plugin through reflection (getDeclaredMethod), so it must stay declared here.
     */
    public static int getSdkVersion() {
        return 2817;
    }

    public static void init(Application application, String appKey) {
        // Set before FusionAdFactory.init runs, so FusionNative.getContext already returns the
        // Application to any plugin code that runs during init.
        FusionNative.sContext = application;
        FusionAdFactory.init(application, appKey, null);
    }

    public static void loadSplashAd(Activity activity, AdCode adCode, ViewGroup container, View loadingView, SplashAdListener listener) {
        FusionAdFactory.getAd(new Object[]{activity, adCode, container, loadingView, listener});
    }

    public static void loadBannerAd(Activity activity, AdCode adCode, ViewGroup container, BannerAdListener listener) {
        FusionAdFactory.getAd(new Object[]{activity, adCode, container, null, listener});
    }

    public static void loadInterstitialAd(Activity activity, AdCode adCode, InterstitialAdListener listener) {
        // This array has the same layout as the reward video one; the two requests differ only in
        // the listener passed.
        FusionAdFactory.getAd(new Object[]{activity, adCode, null, null, listener});
    }

    public static void loadRewardVideoAd(Activity activity, AdCode adCode, RewardVideoAdListener listener) {
        FusionAdFactory.getAd(new Object[]{activity, adCode, null, null, listener});
    }
}
