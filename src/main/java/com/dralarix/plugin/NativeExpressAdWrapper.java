/*
 * Shows a native express ad as a banner through BannerAdBase, with the wrapper acting as its own
 * loader listener. onNativeExpressAdLoad keeps the first ad and calls render. Only onRenderSuccess
 * calls notifyLoaded, so createView has a view by the time the banner is reported loaded. Load and
 * render failures reach the BannerViewListener as onError with their own codes. Show, click and
 * close are forwarded to it as well. Download events pass through to downloadListener when one is
 * set.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dralarix.zenridex.ads.nativ.NativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Shows a native express ad (adStyle 3 or 6) as a banner once it has rendered.
 */
public class NativeExpressAdWrapper extends BannerAdBase implements ExpressLoaderListener, DownloadStatusListener {
    /**
     * This field is optional; when it is null, download events are dropped.
     */
    public DownloadStatusListener downloadListener;
    public NativeExpressAd expressAd;

    public NativeExpressAdWrapper(Activity activity, AdConfig adConfig, WeakReference<ViewGroup> reference, BannerViewListener listener) {
        super(activity, adConfig, reference, listener);
    }

    @Override
    public View createView() {
        // Returns null until an ad has been loaded.
        return expressAd != null ? expressAd.getNativeExpressView() : null;
    }

    @Override
    public String getTagName() {
        return NativeExpressAdWrapper.class.getSimpleName();
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
        // A null or empty list counts as an error with code -1001004003. When there are several
        // ads, only the first is kept and rendered.
        if (ads == null || ads.isEmpty()) {
            onError(adConfig.skipMode, -1001004003, "ads is empty");
            return;
        }
        expressAd = ads.get(0);
        expressAd.render();
    }

    @Override
    public void onRenderSuccess(NativeExpressAd ad) {
        notifyLoaded();
    }

    @Override
    public void onRenderFail(NativeExpressAd ad) {
        // A render failure reaches the listener with its own code, -1001004004, so it can be told
        // apart from an empty load.
        onError(adConfig.skipMode, -1001004004, "render fail");
    }

    @Override
    public void onAdShow(NativeExpressAd ad) {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked(NativeExpressAd ad, View view) {
        if (listener != null) {
            listener.onViewClick(view);
        }
    }

    @Override
    public void onAdClosed(NativeExpressAd ad) {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onError(int type, int code, String msg) {
        if (listener != null) {
            listener.onError(type, code, msg);
        }
    }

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
