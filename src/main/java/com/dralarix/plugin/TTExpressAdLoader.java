/*
 * Loads TT native express ads: load initializes the TT SDK for the config's app, builds an AdSlot
 * from the config and makes the request with this object as callback. Each returned ad is wrapped
 * in an ExpressAd that registers itself as that ad's interaction and download listener, so clicks,
 * shows and render results reach the ExpressLoaderListener with the wrapper. Load errors are
 * reported with network type 3.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dralarix.zenridex.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads TT native express ads and relays them, wrapped as NativeExpressAd, to the ExpressLoaderListener.
 */
public class TTExpressAdLoader implements TTAdNative.NativeExpressAdListener {
    public Activity activity;
    public AdConfig adConfig;
    public ExpressLoaderListener listener;
    /**
     * Not set by the constructor; download events are dropped while it is null.
     */
    public DownloadStatusListener downloadListener;

    public TTExpressAdLoader(Activity activity, AdConfig adConfig, ExpressLoaderListener listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    public void load() {
        // The SDK must be initialized before createAdNative is called.
        AdSdkManager.initTTAd(activity.getApplicationContext(), adConfig.appId, adConfig.appName);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Sizes in dp, as the express banner: no width means the screen width, no height lets the
        // SDK choose.
        float width = !(adConfig.expressWidth > 0) ? metrics.widthPixels / metrics.density : adConfig.expressWidth;
        float height = !(adConfig.expressHeight > 0) ? 0F : adConfig.expressHeight;
        // The ad count falls back to 1 when the config gives zero or less.
        AdSlot slot = new AdSlot.Builder().setCodeId(adConfig.positionId)
                .setSupportDeepLink(true).setAdCount(adConfig.adCount > 0 ? adConfig.adCount : 1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(adConfig.imageWidth, adConfig.imageHeight).build();
        adNative.loadNativeExpressAd(slot, this);
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(3, code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        List<NativeExpressAd> expressAds = new ArrayList<>();
        // A null list still reaches the listener, as an empty list.
        if (ads != null) {
            for (TTNativeExpressAd ad : ads) {
                expressAds.add(new ExpressAd(ad));
            }
        }
        if (listener != null) {
            listener.onNativeExpressAdLoad(expressAds);
        }
    }

    public class ExpressAd implements NativeExpressAd, TTNativeExpressAd.ExpressAdInteractionListener, TTAppDownloadListener {
        public TTNativeExpressAd ad;

        public ExpressAd(TTNativeExpressAd ad) {
            this.ad = ad;
            // Registered per ad, so each wrapper gets the events of its own ad only.
            ad.setExpressInteractionListener(this);
            ad.setDownloadListener(this);
        }

        @Override
        public void render() {
            ad.render();
        }

        @Override
        public View getNativeExpressView() {
            return ad.getExpressAdView();
        }

        @Override
        public void destroy() {
            ad.destroy();
        }

        /**
         * Events carry the wrapper, not the TT ad, so the listener can match them to the ads it
         * received.
         */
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
            // The SDK's failure message and code are not passed on.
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

        /**
         * downloadListener is read from the loader when the event comes, so a listener set after
         * loading is still used.
         */
        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (downloadListener != null) {
                downloadListener.onDownloadFinished(totalBytes, fileName, appName);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (downloadListener != null) {
                downloadListener.onInstalled(fileName, appName);
            }
        }
    }
}
