/*
 * Turns each TT draw feed result into a DrawAd wrapper and reports loads, errors, shows and clicks
 * to the fusion listener. Network errors and an empty result both go through onError, which tags
 * them with type 3. downloadListener is read when each DrawAd is built, so it must be set before
 * the load returns to reach those ads.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAd;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * TT draw video ads (adStyle 9, skipMode 3). NativeExpressVideoLoader makes the request and passes
 * a DrawFeedListener; each ad is handed on as a NativeExpressVideoAd, with its show and click.
 */
public class DrawFeedLoader {
    public Activity activity;
    public AdConfig config;
    public NativeExpressVideoAdListener listener;
    public DownloadStatusListener downloadListener;

    public DrawFeedLoader(Activity activity, AdConfig config, NativeExpressVideoAdListener listener) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
    }

    /**
     * Reports with type 3 and the given sub code; nothing happens when no listener is set.
     */
    public final void onError(int code, String message) {
        if (listener != null) {
            listener.onError(3, code, message);
        }
    }

    public class DrawFeedListener implements TTAdNative.DrawFeedAdListener {
        @Override
        public void onError(int code, String message) {
            DrawFeedLoader.this.onError(code, message);
        }

        @Override
        public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
            // A null or empty list is reported as sub code -1007003001 instead of as an empty
            // load.
            if (ads == null || ads.isEmpty()) {
                onError(-1007003001, "ads is empty");
                return;
            }
            List<NativeExpressVideoAd> videoAds = new ArrayList<>();
            for (TTDrawFeedAd ad : ads) {
                videoAds.add(new DrawAd(ad));
            }
            if (listener != null) {
                listener.onNativeExpressVideoAdLoad(videoAds);
            }
        }
    }

    /**
     * One draw ad. Its view sits in a frame that is registered for show and click; the show is
     * reported by the network.
     */
    public class DrawAd implements NativeExpressVideoAd, TTDrawFeedAd.AdInteractionListener {
        public TTDrawFeedAd ad;
        public FrameLayout container;

        public DrawAd(TTDrawFeedAd ad) {
            this.ad = ad;
            // Passes the current value of downloadListener; assigning the field later does not
            // change what this ad was given.
            ad.setDownloadListener(new TTDownloadAdapter(downloadListener));
            container = new FrameLayout(activity);
            // The ad view goes into the frame first and is then registered with the frame as its
            // container, so the frame is what the caller shows.
            container.addView(ad.getAdView());
            ad.registerViewForInteraction(container, ad.getAdView(), this);
        }

        @Override
        public void onAdClicked(View view, TTDrawFeedAd drawFeedAd) {
            if (listener != null) {
                listener.onAdClicked(this, view);
            }
        }

        @Override
        public void onAdShow(TTDrawFeedAd drawFeedAd) {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void destroy() {
            // destroy only empties the frame; the TT ad object stays in the field.
            container.removeAllViews();
        }
    }
}
