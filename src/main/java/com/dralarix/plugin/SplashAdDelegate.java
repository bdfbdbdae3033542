/*
 * Adapts a splash ad to the banner path: this object is the SplashAdListener the splash loader
 * reports to, keeps the loaded SplashAd and, through BannerAdBase.notifyLoaded, passes itself on
 * as the loaded banner. Show, click, close and error events go to the banner listener, and
 * download events go to adListener when it is set.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dralarix.zenridex.ads.splash.SplashAd;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

import java.lang.ref.WeakReference;

/**
 * Shows a splash ad (adStyle 5) as a banner: the splash loaders report here and the loaded splash
 * becomes the banner.
 */
public class SplashAdDelegate extends BannerAdBase implements SplashAdListener, DownloadStatusListener {
    public DownloadStatusListener adListener;
    public SplashAd splashAd;
    /**
     * The frame the SDK draws the splash into, when the caller gives it one (GDT).
     */
    public View splashView;

    public SplashAdDelegate(Activity activity, AdConfig adConfig, WeakReference<ViewGroup> reference, BannerViewListener listener) {
        super(activity, adConfig, reference, listener);
    }

    @Override
    public View createView() {
        // A frame given by the caller wins; otherwise only a SkipViewSplashAd can supply a view,
        // and any other splash yields null.
        if (splashView != null) {
            return splashView;
        }
        return splashAd instanceof SkipViewSplashAd ? ((SkipViewSplashAd) splashAd).getSplashView() : null;
    }

    @Override
    public String getTagName() {
        return SplashAdDelegate.class.getSimpleName();
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public void onSplashAdLoad(SplashAd ad) {
        // Stored before notifying, so later createView and destroy calls see the ad.
        splashAd = ad;
        notifyLoaded();
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        // The click is reported with this banner's view from getView, not with the splash's view.
        if (listener != null) {
            listener.onViewClick(getView());
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /**
     * Countdown ticks are not passed on to the banner listener.
     */
    @Override
    public void onADTick(long millisUntilFinished) {
    }

    /**
     * Load and show errors pass through unchanged, with the network type, code and message as
     * received.
     */
    @Override
    public void onError(int type, int code, String msg) {
        if (listener != null) {
            listener.onError(type, code, msg);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (adListener != null) {
            adListener.onDownloadFinished(totalBytes, fileName, appName);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (adListener != null) {
            adListener.onInstalled(fileName, appName);
        }
    }
}
