package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;
import com.dralarix.zenridex.ads.splash.SplashAd;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

/**
 * Shows a splash creative (adStyle 5) as an interstitial, in the same dialog as InterstitialAdImpl.
 * The splash loaders are built without a container and report here.
 */
public class SplashInterstitialAd extends InterstitialAdImpl implements SplashAdListener {
    public SplashAd splashAd;

    public SplashInterstitialAd(Activity activity, AdConfig adConfig, InterstitialAdListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void onSplashAdLoad(SplashAd ad) {
        splashAd = ad;
        if (listener != null) {
            listener.onInterstitialAdLoad(this);
        }
    }

    @Override
    public View getAdView() {
        return splashAd instanceof AbstractSplashAd ? ((AbstractSplashAd) splashAd).createView() : null;
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /**
     * The splash ended by itself (skipped or timed out): closes the dialog if it is showing.
     */
    @Override
    public void onAdClosed() {
        if (dialog != null && dialog.isShowing()) {
            onClick(null);
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
