/*
 * Adapts a loaded TTInteractionAd to the InterstitialAd interface. An InteractionLoadCallback
 * receives the SDK's load result. On success it stores the ad, attaches the interaction and
 * download callbacks, and then hands this wrapper to the listener; on failure it reports error
 * type 3. Interaction events are forwarded to the listener, and only download-finished and
 * installed events reach appDownloadListener.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;

public class InterstitialAdWrapper implements InterstitialAd {

    public AdConfig adSlot;

    public Activity activity;

    public TTInteractionAd interactionAd;

    public InterstitialAdListener listener;

    /**
     * Never assigned in this class, so download events are dropped until a caller sets it.
     */
    public DownloadStatusListener appDownloadListener;

    public InterstitialAdWrapper(Activity activity, AdConfig adSlot, InterstitialAdListener listener) {
        this.adSlot = adSlot;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void show(Activity activity) {
        // interactionAd stays null until onInteractionAdLoad runs, so calling show earlier throws
        // a NullPointerException.
        interactionAd.showInteractionAd(activity);
    }

    public class InteractionLoadCallback implements TTAdNative.InteractionAdListener {
        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(3, code, message);
            }
        }

        @Override
        public void onInteractionAdLoad(TTInteractionAd ad) {
            interactionAd = ad;
            // The callbacks are attached before the listener hears of the load, so a show
            // triggered from that notification already reports its events.
            interactionAd.setAdInteractionListener(new InteractionCallback());
            interactionAd.setDownloadListener(new AppDownloadCallback());
            if (listener != null) {
                listener.onInterstitialAdLoad(InterstitialAdWrapper.this);
            }
        }
    }

    public class InteractionCallback implements TTInteractionAd.AdInteractionListener {
        @Override
        public void onAdDismiss() {
            if (listener != null) {
                // The SDK's dismiss event becomes the listener's closed event.
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    public class AppDownloadCallback implements TTAppDownloadListener {
        /**
         * Idle, active, paused and failed download states are ignored; only the finished and
         * installed events are forwarded.
         */
        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (appDownloadListener != null) {
                appDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (appDownloadListener != null) {
                appDownloadListener.onInstalled(fileName, appName);
            }
        }
    }
}
