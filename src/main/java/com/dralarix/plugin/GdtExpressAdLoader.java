/*
 * load builds a NativeExpressAD sized from the config and requests ads. onADLoaded wraps each
 * returned view in an ExpressAd and records the pair in adMap. Later callbacks name only the GDT
 * view, so render, exposure, click and close events are looked up in adMap and reported with the
 * wrapper the listener received. Rendering starts when the consumer calls ExpressAd.render, and
 * errors carry source 2.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.dralarix.zenridex.ads.nativ.NativeExpressAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads GDT native express ads and relays them, wrapped as NativeExpressAd, to the ExpressLoaderListener.
 */
public class GdtExpressAdLoader implements NativeExpressAD.NativeExpressADListener {
    public Activity activity;
    public AdConfig adConfig;
    public ExpressLoaderListener listener;
    /**
     * Filled in onADLoaded; a lookup for a view that did not come through this loader gives null.
     */
    public Map<NativeExpressADView, ExpressAd> adMap = new HashMap<>();

    public GdtExpressAdLoader(Activity activity, AdConfig adConfig, ExpressLoaderListener listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    public void load() {
        // Sizes in dp; unset means full width and automatic height.
        int width = adConfig.expressWidth > 0 ? (int) adConfig.expressWidth : ADSize.FULL_WIDTH;
        // For example, an expressHeight of 0 means AUTO_HEIGHT, and a width of 0 means FULL_WIDTH.
        int height = adConfig.expressHeight > 0 ? (int) adConfig.expressHeight : ADSize.AUTO_HEIGHT;
        NativeExpressAD expressAD = new NativeExpressAD(activity, new ADSize(width, height), adConfig.appId, adConfig.positionId, this);
        // An adCount of 0 or below requests one ad.
        expressAD.loadAD(adConfig.adCount > 0 ? adConfig.adCount : 1);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        List<NativeExpressAd> expressAds = new ArrayList<>();
        // A null list is delivered as an empty list rather than as an error.
        if (views != null) {
            for (NativeExpressADView view : views) {
                ExpressAd ad = new ExpressAd(view);
                adMap.put(view, ad);
                expressAds.add(ad);
            }
        }
        if (listener != null) {
            listener.onNativeExpressAdLoad(expressAds);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            listener.onError(2, error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        if (listener != null) {
            listener.onRenderFail(adMap.get(view));
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        if (listener != null) {
            listener.onRenderSuccess(adMap.get(view));
        }
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        if (listener != null) {
            listener.onAdShow(adMap.get(view));
        }
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        if (listener != null) {
            // The GDT view is passed as the clicked view.
            listener.onAdClicked(adMap.get(view), view);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        if (listener != null) {
            listener.onAdClosed(adMap.get(view));
        }
    }

    /**
     * Static and stateless apart from the view; render and destroy go straight to the GDT view,
     * and getNativeExpressView returns it for embedding, as ExpressInterstitialAd.show does.
     */
    public static class ExpressAd implements NativeExpressAd {
        public NativeExpressADView adView;

        public ExpressAd(NativeExpressADView adView) {
            this.adView = adView;
        }

        @Override
        public void render() {
            adView.render();
        }

        @Override
        public View getNativeExpressView() {
            return adView;
        }

        @Override
        public void destroy() {
            adView.destroy();
        }
    }
}
