/*
 * Splash ad that adapts a third-party SDK's splash callbacks to the shared SplashAdListener
 * through its inner adapter class. On presentation it marks loading finished before reporting the
 * show. No-ad errors use platform code 9, the value getErrorCode returns, with a fixed sub-code.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.donews.b.main.DoNewsAdNative;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

public class DoNewsSplashAd extends SdkDrawnSplashAd {

    public DoNewsSplashAd(Activity activity, AdConfig adSlot, AdContainer adContainer, SplashAdListener adListener) {
        super(activity, adSlot, adContainer, adListener);
    }

    @Override
    public int getErrorCode() { return 9; }

    public class SplashListenerAdapter implements DoNewsAdNative.SplashListener {

        @Override
        public void onPresent() {
            if (listener != null) {
                // Both steps are skipped when listener is null, so finishLoad only runs when a
                // listener is present.
                finishLoad();
                listener.onAdShow();
            }
        }

        @Override
        public void onNoAD(String errorMsg) {
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null on.
            if (listener != null) { listener.onError(9, -1009001, "" + errorMsg); }
        }

        @Override
        public void onADDismissed() {
            if (listener != null) { listener.onAdClosed(); }
        }

        @Override
        public void onClicked() {
            if (listener != null) { listener.onAdClicked(); }
        }

        @Override
        public void extendExtra(String ext) {
        }

    }
}
