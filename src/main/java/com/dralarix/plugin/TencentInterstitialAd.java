/*
 * Adapts the SDK's UnifiedInterstitialAD to the plugin's InterstitialAd interface. The SDK ad is
 * created at construction with the config's app and position ids, and its callbacks are translated
 * into InterstitialAdListener calls. The video-cached, left-application and opened callbacks are
 * dropped.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;

//插屏广告
public class TencentInterstitialAd implements InterstitialAd {
    //广点通插屏广告
    public UnifiedInterstitialAD ad;
    /**
     * May be null; every forwarding callback checks it before calling.
     */
    public InterstitialAdListener listener;

    public TencentInterstitialAd(Activity activity, AdConfig config, InterstitialAdListener listener) {
        ad = new UnifiedInterstitialAD(activity, config.appId, config.positionId, new TencentAdListener());
        this.listener = listener;
    }

    public void show(Activity activity) {
        ad.show();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

    //广点通回调转换成广告回调
    public class TencentAdListener implements UnifiedInterstitialADListener {
        @Override
        public void onADReceive() {
            if (listener != null) {
                // Passes this wrapper rather than the SDK object, so callers only see the
                // InterstitialAd interface.
                listener.onInterstitialAdLoad(TencentInterstitialAd.this);
            }
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onNoAD(AdError adError) {
            if (listener != null) {
                // Type 2 is the source value that FallbackMatcher.setError prefixes with the digit
                // 1.
                listener.onError(2, adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADExposure() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onADClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onADOpened() {
        }
    }
}
