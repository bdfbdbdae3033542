/*
 * Wraps a GDT UnifiedBannerView as a BannerAdBase. The view is built in the constructor from the
 * config's app and position ids, loadAd starts the request, and createView hands that same view to
 * the base for display. The inner BannerListener turns the SDK's callbacks into BannerViewListener
 * calls. A receipt goes through notifyLoaded, while exposure, click and close go straight to the
 * listener. A no-ad error is posted to the main thread.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

/**
 * GDT banner of the second API version (bidMode 2); the twin of GdtBannerAd.
 */
public class GdtUnifiedBannerAd extends BannerAdBase {

    public UnifiedBannerView bannerView;

    public GdtUnifiedBannerAd(Activity activity, AdConfig adConfig, WeakReference<ViewGroup> containerRef, BannerViewListener listener) {
        super(activity, adConfig, containerRef, listener);
        // Built once per instance; createView, loadAd and destroy all act on this one view.
        bannerView = new UnifiedBannerView(activity, adConfig.appId, adConfig.positionId, new BannerListener());
    }

    public GdtUnifiedBannerAd(Activity activity, AdConfig adConfig, BannerViewListener listener) {
        // Without a container reference, the base receives null for it.
        this(activity, adConfig, null, listener);
    }

    @Override
    public View createView() {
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
        return GdtUnifiedBannerAd.class.getSimpleName();
    }

    public class BannerListener implements UnifiedBannerADListener {

        @Override
        public void onADReceive() {
            notifyLoaded();
        }

        @Override
        public void onADExposure() {
            // Each forwarding callback checks for a null listener, since the constructors accept
            // one.
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onADClicked() {
            if (listener != null) {
                listener.onViewClick(bannerView);
            }
        }

        @Override
        public void onADClosed() {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onNoAD(final AdError e) {
            // The error is posted to the main looper instead of being called directly, so the
            // listener always runs on the main thread. The first argument is the fixed value 2.
            if (listener != null) {
                PluginUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(2, e.getErrorCode(), e.getErrorMsg());
                    }
                });
            }
        }
    }
}
