/*
 * Loads one TT interstitial express ad and adapts its callbacks to the host
 * InterstitialAdListener. ExpressAdListener takes the first ad of the loaded batch, attaches an
 * InteractionListener and a download adapter, then renders it. A successful render, not the load
 * itself, is what reports onInterstitialAdLoad. expressAd is the shared state: the load callback
 * sets it, and show and destroy use it. Load and render errors both reach the listener as onError
 * with type 3.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;

import java.util.List;

/**
 * TT express interaction (interstitial) ad. InterstitialAdLoader makes the load call with
 * ExpressAdListener; the ad counts as loaded once it has rendered.
 */
public class TTExpressInteractionAd implements InterstitialAd {
    public Activity activity;
    public AdConfig adConfig;
    public InterstitialAdListener listener;
    /**
     * This field is read when an ad arrives, so it must be set before then to reach the download
     * adapter.
     */
    public DownloadStatusListener downloadListener;
    public TTNativeExpressAd expressAd;

    public TTExpressInteractionAd(Activity activity, AdConfig adConfig, InterstitialAdListener listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    @Override
    public void show(Activity activity) {
        // Call only after onInterstitialAdLoad, because expressAd stays null until the load
        // callback runs.
        expressAd.showInteractionExpressAd(activity);
    }

    @Override
    public void destroy() {
        // The null check lets destroy run before any ad has loaded.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    public class ExpressAdListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(3, code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.isEmpty()) {
                onError(-1002001001, "ads is empty");
                return;
            }
            // Only the first ad is kept, and any others in the batch are not used.
            expressAd = ads.get(0);
            expressAd.setExpressInteractionListener(new InteractionListener());
            expressAd.setDownloadListener(new TTDownloadAdapter(downloadListener));
            expressAd.render();
        }
    }

    public class InteractionListener implements TTNativeExpressAd.AdInteractionListener {
        @Override
        public void onAdDismiss() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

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
        public void onRenderFail(View view, String msg, int code) {
            if (listener != null) {
                // A render failure uses the same type as a load error, and its message is prefixed
                // so the two can be told apart.
                listener.onError(3, code, "render fail " + msg);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (listener != null) {
                listener.onInterstitialAdLoad(TTExpressInteractionAd.this);
            }
        }
    }
}
