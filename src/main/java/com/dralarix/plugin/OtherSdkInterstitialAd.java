/*
 * Wraps a VivoInterstitialAd as an InterstitialAd. The constructor initialises the vivo SDK with
 * the config's appId and then builds the ad for positionId with a VivoAdListener. VivoAdListener
 * maps ready to onInterstitialAdLoad with this wrapper and passes show, click and close straight
 * through. It reports failures as onError with type 6 and the SDK's code and message.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.AdParams;

/**
 * vivo interstitial (skipMode 6). The vivo SDK is initialised before the ad is built; the caller
 * starts the load with interstitialAd.load().
 */
public class OtherSdkInterstitialAd implements InterstitialAd {
    public VivoInterstitialAd interstitialAd;
    public InterstitialAdListener listener;

    public OtherSdkInterstitialAd(Activity activity, AdConfig adConfig, InterstitialAdListener listener) {
        this.listener = listener;
        // Initialisation runs before the VivoInterstitialAd is built and receives the application,
        // not the activity.
        AdSdkManager.initVivoAd(activity.getApplication(), adConfig.appId);
        interstitialAd = new VivoInterstitialAd(activity, new AdParams.Builder(adConfig.positionId).build(), new VivoAdListener());
    }

    @Override
    public void show(Activity activity) {
        // The activity argument is not used; showAd takes no activity.
        interstitialAd.showAd();
    }

    @Override
    public void destroy() {
        interstitialAd.destroy();
    }

    public class VivoAdListener implements IAdListener {
        @Override
        public void onAdReady() {
            if (listener != null) {
                listener.onInterstitialAdLoad(OtherSdkInterstitialAd.this);
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(AdError error) {
            if (listener != null) {
                // Type 6 matches the skipMode this wrapper serves.
                listener.onError(6, error.getErrorCode(), error.getErrorMsg());
            }
        }
    }
}
