/*
 * Acts as the BannerViewListener of a banner load: onBannerLoad keeps the banner and ends the
 * splash load, createView then hands the banner's view to the frame, and the banner's show, click,
 * close and error events become splash events. Download events go to callback when it is set.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.dralarix.zenridex.ads.banner.BannerAd;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

/**
 * A banner creative (ad style 1) shown as a splash: the loaded banner's view goes into the ad's
 * frame, and a five second countdown closes it.
 */
public class SplashCustomAd extends SdkDrawnSplashAd implements BannerViewListener, DownloadStatusListener {
    public DownloadStatusListener callback;
    public BannerAd bannerAd;

    public SplashCustomAd(Activity activity, AdConfig config, AdContainer container, SplashAdListener listener) {
        super(activity, config, container, listener);
    }

    @Override
    public void onBannerLoad(BannerAd ad) {
        bannerAd = ad;
        finishLoad();
    }

    @Override
    public View createView() {
        // Until the banner loads there is no view; the cast expects the banner to be a
        // BannerAdBase.
        return bannerAd != null ? ((BannerAdBase) bannerAd).getView() : null;
    }

    @Override
    public void onShow() {
        super.onShow();
        // With a null label the countdown runs without text; its first tick comes one second after
        // the frame is shown.
        handler.postDelayed(new NativeSplashAd.CountdownRunnable(handler, null, listener), 1000);
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onViewClick(View view) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onError(int type, int code, String msg) {
        if (listener != null) {
            listener.onError(type, code, msg);
        }
    }

    @Override
    public void destroy() {
        // The splash's own cleanup runs first, then the banner is destroyed.
        super.destroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (callback != null) {
            callback.onDownloadFinished(totalBytes, fileName, appName);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (callback != null) {
            callback.onInstalled(fileName, appName);
        }
    }
}
