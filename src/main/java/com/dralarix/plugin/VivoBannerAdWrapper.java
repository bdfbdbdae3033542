/*
 * Adapts a vivo banner to the banner base. The constructor sets up the vivo SDK and builds the
 * VivoBannerAd at once with a BannerListener. That listener turns the SDK callbacks into the
 * base's notifyLoaded and the host listener's show, click, close and error calls.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.AdParams;

import java.lang.ref.WeakReference;

/**
 * vivo banner; it loads once its view is attached to the container.
 */
public class VivoBannerAdWrapper extends BannerAdBase {
    public VivoBannerAd vivoBanner;
    public View bannerView;

    public VivoBannerAdWrapper(Activity activity, AdConfig adConfig, WeakReference<ViewGroup> reference, BannerViewListener listener) {
        super(activity, adConfig, reference, listener);
        // The SDK is set up before the banner object is created from the config's positionId.
        AdSdkManager.initVivoAd(activity.getApplication(), adConfig.appId);
        vivoBanner = new VivoBannerAd(activity, new AdParams.Builder(adConfig.positionId).build(), new BannerListener());
    }

    @Override
    public View createView() {
        // This returns whatever bannerView holds at the time of the call.
        return bannerView;
    }

    @Override
    public String getTagName() {
        return VivoBannerAdWrapper.class.getSimpleName();
    }

    @Override
    public void destroy() {
        vivoBanner.destroy();
    }

    public class BannerListener implements IAdListener {
        @Override
        public void onAdReady() {
            // The SDK's ready callback is what marks the banner as loaded.
            notifyLoaded();
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onViewClick(bannerView);
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onAdFailed(AdError error) {
            if (listener != null) {
                // Failures are reported with type 6 and the SDK's own code and message.
                listener.onError(6, error.getErrorCode(), error.getErrorMsg());
            }
        }
    }
}
