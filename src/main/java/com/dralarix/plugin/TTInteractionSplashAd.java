/*
 * Shows a TT interaction express ad as a splash. ExpressListener stores the first ad of the batch,
 * attaches ExpressInteraction and a download adapter, and renders it. A successful render calls
 * finishLoad, while load and render failures go through showError. createView later hands the
 * rendered view to the splash base, and destroy releases both the base and the SDK ad.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

import java.util.List;

/**
 * TT interaction express ad shown as a splash (ad style 2): the first ad is rendered, and its view
 * goes into the ad's frame when it is shown.
 */
public class TTInteractionSplashAd extends SdkDrawnSplashAd {
    public DownloadStatusListener downloadListener;
    public TTNativeExpressAd expressAd;

    public TTInteractionSplashAd(Activity activity, AdConfig config, AdContainer container, SplashAdListener listener) {
        super(activity, config, container, listener);
    }

    @Override
    public View createView() {
        // This is null until an ad has arrived through the load callback.
        return expressAd != null ? expressAd.getExpressAdView() : null;
    }

    @Override
    public int getErrorCode() {
        // The fixed value 3 is the same one TTSplashAdWrapper returns.
        return 3;
    }

    @Override
    public void destroy() {
        // The base is torn down first, then the SDK ad if one was loaded.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    public class ExpressListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            showError(code, message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.isEmpty()) {
                showError(-1005003001, "ads is empty");
                return;
            }
            expressAd = ads.get(0);
            expressAd.setExpressInteractionListener(new ExpressInteraction());
            // downloadListener is read here, so it must be set before the ad arrives.
            expressAd.setDownloadListener(new TTDownloadAdapter(downloadListener));
            expressAd.render();
        }
    }

    public class ExpressInteraction implements TTNativeExpressAd.AdInteractionListener {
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
            showError(code, "render fail " + msg);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // The ad counts as loaded only once it has rendered, so createView returns the
            // rendered express view.
            finishLoad();
        }

        @Override
        public void onAdDismiss() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
