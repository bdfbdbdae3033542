/*
 * Adapts a GDT BannerView to BannerAdBase. The constructor creates the view from the config's app
 * and position ids and attaches a BannerListener. loadAd starts the request, and a received ad
 * calls the base's notifyLoaded. Exposure, close and click go to the BannerViewListener, and a
 * missing ad is reported on the main thread with source 2.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

public class GdtBannerAd extends BannerAdBase {

    public BannerView bannerView;

    public GdtBannerAd(Activity activity, AdConfig adConfig, WeakReference<ViewGroup> reference, BannerViewListener listener) {
        super(activity, adConfig, reference, listener);
        bannerView = new BannerView(activity, ADSize.BANNER, adConfig.appId, adConfig.positionId);
        bannerView.setADListener(new BannerListener());
    }

    public GdtBannerAd(Activity activity, AdConfig adConfig, BannerViewListener listener) {
        // Builds the banner with no container reference.
        this(activity, adConfig, null, listener);
    }

    @Override
    public View createView() {
        // Returns the same BannerView on every call instead of creating a new one.
        return bannerView;
    }

    public void loadAd() {
        bannerView.loadAD();
    }

    @Override
    public void destroy() {
        bannerView.destroy();
    }

    @Override
    public String getTagName() {
        return GdtBannerAd.class.getSimpleName();
    }

    public class BannerListener implements BannerADListener {

        @Override
        public void onADReceiv() {
            // The base class decides what follows a received ad.
            notifyLoaded();
        }

        @Override
        public void onADExposure() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onADClosed() {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        /**
         * Leaving the app is not relayed.
         */
        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onNoAD(final AdError e) {
            // Posted to the main handler; any exception thrown by the host listener is swallowed
            // inside the runnable.
            if (listener != null)
                AdUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onError(2, e.getErrorCode(), e.getErrorMsg());
                        } catch (Exception exception) {
                        }
                    }
                });
        }

        @Override
        public void onADClicked() {
            if (listener != null) {
                // The banner view itself is passed as the clicked view.
                listener.onViewClick(bannerView);
            }
        }

        @Override
        public void onADCloseOverlay() {

        }

        @Override
        public void onADOpenOverlay() {

        }
    }

}
