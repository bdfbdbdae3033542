/*
 * Loads a vivo splash ad into the base's logo container. The constructor sets up the SDK, points
 * the base at that container and creates the VivoSplashAd with a VivoListener. VivoListener maps
 * the presentation, click, dismiss and no-ad callbacks onto finishLoad, the host listener and
 * showError.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.AdParams;
import com.vivo.mobilead.splash.SplashAdListener;
import com.vivo.mobilead.splash.VivoSplashAd;

/**
 * vivo splash ad (sdk type 6), drawn by the SDK into the ad's frame, which containerRef holds.
 * initFailed is set when the SDK could not be set up.
 */
public class VivoSplashAdWrapper extends SdkDrawnSplashAd {
    public boolean initFailed;
    public VivoSplashAd splashAd;

    public VivoSplashAdWrapper(Activity activity, AdConfig config, AdContainer container,
                         com.dralarix.zenridex.ads.splash.SplashAdListener listener) {
        super(activity, config, container, listener);
        try {
            AdSdkManager.initVivoAd(activity.getApplication(), config.appId);
            setContainer(getLogoContainer());
            splashAd = new VivoSplashAd(activity, getLogoContainer(),
                    new AdParams.Builder(config.positionId).build(), new VivoListener());
        } catch (Exception e) {
            // A failure during setup is recorded in initFailed instead of being thrown, so setup
            // exceptions do not escape the constructor.
            initFailed = true;
        }
    }

    @Override
    public int getErrorCode() {
        return 6;
    }

    public class VivoListener implements SplashAdListener {
        @Override
        public void onADPresent() {
            if (listener != null) {
                // Load and show are reported together when the ad is presented.
                finishLoad();
                listener.onAdShow();
            }
        }

        @Override
        public void onADClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onADDismissed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onNoAD(AdError error) {
            // A missing ad goes through showError with the SDK's code and message.
            showError(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
