package com.dralarix.plugin;

import android.app.Activity;

import com.dydroid.ads.c.splash.SplashAdListener;
import com.dydroid.ads.c.splash.SplashAdLoader;

/**
 * dydroid splash ad (ad style 3/6 with sdk type 5), drawn by the SDK into the ad's frame.
 * sdkAvailable is false when the SDK is not in the app.
 */
public class DydroidSplashAd extends SdkDrawnSplashAd {
    public boolean sdkAvailable;
    public SplashAdLoader splashAdLoader;

    public DydroidSplashAd(Activity activity, AdConfig config, AdContainer container,
                             com.dralarix.zenridex.ads.splash.SplashAdListener listener) {
        super(activity, config, container, listener);
        try {
            splashAdLoader = new SplashAdLoader(activity, getLogoContainer(), config.positionId, new DydroidListener());
            sdkAvailable = true;
        } catch (Throwable e) {
            // the SDK classes are missing
        }
    }

    @Override
    public int getErrorCode() {
        return 5;
    }

    public class DydroidListener implements SplashAdListener {
        @Override
        public void onAdShow() {
            if (listener != null) {
                finishLoad();
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdError(String reason) {
            showError(-1005006001, reason);
        }
    }
}
