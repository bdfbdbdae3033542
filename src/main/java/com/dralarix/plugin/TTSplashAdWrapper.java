/*
 * Loads a TT splash ad and reports its lifecycle through the splash base. loadAd sets up the SDK,
 * builds the ad slot from the config and requests the ad with a TTSplashListener. When the ad
 * arrives it is stored, its interaction and download listeners are attached, and finishLoad is
 * called. getSplashView then returns the SDK's view, while errors and timeouts go to showError.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

/**
 * TT splash ad (sdk type 3). The SDK's splash view goes into the ad's frame when it is shown; the
 * container may be null, then getSplashView hands the view to the caller.
 */
public class TTSplashAdWrapper extends SkipViewSplashAd {
    public DownloadStatusListener callback;
    public TTSplashAd splashAd;

    public TTSplashAdWrapper(Activity activity, AdConfig config, AdContainer container, SplashAdListener listener) {
        super(activity, config, container, listener);
    }

    public void loadAd() {
        // Setup runs on every load, using the app context, before the slot is built or the ad
        // native is created.
        AdSdkManager.initTTAd(activity.getApplicationContext(), config.appId, config.appName);
        // Deep links are allowed, and the accepted image size comes from imageWidth and
        // imageHeight in the config.
        AdSlot slot = new AdSlot.Builder().setCodeId(config.positionId).setSupportDeepLink(true)
                .setImageAcceptedSize(config.imageWidth, config.imageHeight).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, new TTSplashListener());
    }

    @Override
    public View getSplashView() {
        return splashAd != null ? splashAd.getSplashView() : null;
    }

    @Override
    public int getErrorCode() {
        return 3;
    }

    public class TTSplashListener implements TTAdNative.SplashAdListener {
        @Override
        public void onError(int code, String message) {
            showError(code, message);
        }

        @Override
        public void onTimeout() {
            // A timeout comes with no SDK code, so it is reported as -1.
            showError(-1, "timeout");
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            splashAd = ad;
            ad.setSplashInteractionListener(new TTSplashInteraction());
            // callback is read at this point, so it must be set before the ad arrives.
            ad.setDownloadListener(new TTDownloadAdapter(callback));
            finishLoad();
        }
    }

    public class TTSplashInteraction implements TTSplashAd.AdInteractionListener {
        @Override
        public void onAdClicked(View view, int type) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdSkip() {
            // A skip and the end of the countdown both close the splash, so each reports
            // onAdClosed.
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdTimeOver() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
