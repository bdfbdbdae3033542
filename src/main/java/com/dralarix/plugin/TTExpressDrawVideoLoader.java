/*
 * Wraps express draw video ads from the TT SDK for the host's video-ad listener.
 * ExpressDrawFeedListener receives the SDK's batch, wraps each ad in an ExpressVideoAd, hands the
 * whole list to the listener and only then starts rendering. Each ExpressVideoAd registers itself
 * as its ad's interaction listener, so show, click and render results come back tagged with the
 * wrapper the listener already holds. Load errors and empty batches go to the loader's own
 * onError.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAd;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * TT express draw video ads (adStyle 7, skipMode 3). NativeExpressVideoLoader makes the request and
 * passes an ExpressDrawFeedListener; each ad is handed on, then rendered.
 */
public class TTExpressDrawVideoLoader extends DrawFeedLoader {

    public TTExpressDrawVideoLoader(Activity activity, AdConfig config, NativeExpressVideoAdListener listener) {
        super(activity, config, listener);
    }

    public class ExpressDrawFeedListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            TTExpressDrawVideoLoader.this.onError(code, message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.isEmpty()) {
                // This calls the inner onError, which forwards to the loader, so an empty batch is
                // reported the same way as an SDK error.
                onError(-1007003002, "ads is empty");
                return;
            }
            List<NativeExpressVideoAd> videoAds = new ArrayList<>();
            for (TTNativeExpressAd ad : ads) {
                videoAds.add(new ExpressVideoAd(ad));
            }
            if (listener != null) {
                listener.onNativeExpressVideoAdLoad(videoAds);
            }
            // Rendering starts only after the listener has the wrappers, so every render callback
            // refers to an ad the listener already knows.
            for (TTNativeExpressAd ad : ads) {
                ad.render();
            }
        }
    }

    public class ExpressVideoAd implements NativeExpressVideoAd, TTNativeExpressAd.ExpressAdInteractionListener {
        public TTNativeExpressAd ad;

        public ExpressVideoAd(TTNativeExpressAd ad) {
            this.ad = ad;
            // Registering here means the wrapper must exist before render is called; the loop
            // order in the load callback keeps that.
            ad.setExpressInteractionListener(this);
            ad.setDownloadListener(new TTDownloadAdapter(downloadListener));
        }

        @Override
        public void onAdClicked(View view, int type) {
            if (listener != null) {
                listener.onAdClicked(this, view);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            if (listener != null) {
                listener.onRenderFail(this);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        }

        @Override
        public void destroy() {
            ad.destroy();
        }
    }
}
