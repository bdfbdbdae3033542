package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dralarix.zenridex.ads.banner.BannerAd;

import java.lang.ref.WeakReference;

/**
 * Base of the banner ads. The container reference is null when the banner is shown by someone
 * else (splash or interstitial), which then takes the view from getView().
 */
public abstract class BannerAdBase implements BannerAd {
    public Activity activity;
    public AdConfig adConfig;
    public WeakReference<ViewGroup> containerRef;
    public BannerViewListener listener;
    public View view;

    public BannerAdBase(Activity activity, AdConfig adConfig, WeakReference<ViewGroup> containerRef, BannerViewListener listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.containerRef = containerRef;
        this.listener = listener;
    }

    public abstract View createView();

    public abstract String getTagName();

    /**
     * The banner view, built once by createView; null until the ad has loaded.
     */
    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    /**
     * Load notice: hands this banner to the listener once it has loaded (or rendered).
     */
    public void notifyLoaded() {
        if (listener != null) {
            listener.onBannerLoad(this);
        }
    }

    /**
     * Puts the banner view into the container, in place of anything else shown there.
     */
    public void show() {
        ViewGroup container = containerRef != null ? containerRef.get() : null;
        View bannerView = getView();
        if (container == null || bannerView == null) {
            return;
        }
        if (bannerView.getParent() != container) {
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            container.removeAllViews();
            container.addView(bannerView);
        }
    }

    /**
     * Puts an SDK view into the container before it loads (the SDK loads once it is attached).
     */
    public void attachView(View adView) {
        ViewGroup container = containerRef != null ? containerRef.get() : null;
        if (container != null && adView != null && adView.getParent() == null) {
            container.addView(adView);
        }
    }
}
