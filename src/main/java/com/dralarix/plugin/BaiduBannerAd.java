/*
 * Wraps one Baidu AdView as a banner. The constructor starts the Baidu SDK for the slot's app id,
 * then builds the view for the slot's position id and attaches a listener. The listener passes
 * ready, show, click, close and failure on to the banner listener. A failure is posted to the main
 * handler, while the other events are forwarded directly on the SDK's calling thread.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import java.lang.ref.WeakReference;

/**
 * Baidu banner; it loads once its view is attached to the container.
 */
public class BaiduBannerAd extends BannerAdBase {
    public AdView adView;

    public BaiduBannerAd(Activity activity, AdConfig adConfig, WeakReference<ViewGroup> reference, BannerViewListener listener) {
        super(activity, adConfig, reference, listener);
        // The SDK is started for this app id before the AdView is created; markInited skips a
        // repeat start with the same id.
        AdSdkManager.initBaiduAd(adConfig.appId);
        adView = new AdView(activity, adConfig.positionId);
        adView.setListener(new BannerListener());
    }

    @Override
    public View createView() {
        return adView;
    }

    @Override
    public String getTagName() {
        return BaiduBannerAd.class.getSimpleName();
    }

    @Override
    public void destroy() {
        adView.destroy();
    }

    public class BannerListener implements AdViewListener {
        @Override
        public void onAdReady(AdView view) {
            // A ready view is reported through the base class, not directly to the listener.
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
                listener.onViewClick(adView);
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onAdFailed(final String reason) {
            if (listener != null) {
                // Only the failure is posted to the main thread; show, click and close reach the
                // listener on the thread the SDK calls back on.
                PluginUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(8, -1001006001, reason);
                    }
                });
            }
        }
    }
}
