/*
 * Wraps the com.baidu.mobads InterstitialAd behind the fusion InterstitialAd interface. The
 * constructor initialises that SDK with the config's app id, creates the ad for the position id
 * and attaches an inner listener that forwards each SDK callback to the fusion listener. show
 * displays the ad only once the SDK reports it ready, and load errors are posted to the main
 * thread.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;

public class BaiduInterstitialAd implements InterstitialAd {
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public com.baidu.mobads.InterstitialAd baiduAd;
    public InterstitialAdListener listener;

    public BaiduInterstitialAd(Activity activity, AdConfig config, InterstitialAdListener adListener) {
        AdSdkManager.initBaiduAd(config.appId);
        listener = adListener;
        baiduAd = new com.baidu.mobads.InterstitialAd(activity, config.positionId);
        baiduAd.setListener(new BaiduAdListener());
    }

    @Override
    public void destroy() {
        if (baiduAd != null) {
            baiduAd.destroy();
        }
    }

    public void show(Activity activity) {
        // A call before the ad is ready is a silent no-op, so callers should wait for
        // onInterstitialAdLoad.
        if (baiduAd != null && baiduAd.isAdReady()) {
            baiduAd.showAd(activity);
        }
    }

    public class BaiduAdListener implements com.baidu.mobads.InterstitialAdListener {
        public void onAdReady() {
            if (listener != null) {
                listener.onInterstitialAdLoad(BaiduInterstitialAd.this);
            }
        }

        public void onAdPresent() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        public void onAdClick(com.baidu.mobads.InterstitialAd ad) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        public void onAdDismissed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        public void onAdFailed(final String errMsg) {
            if (listener != null) {
                // Pending posts on this handler are cleared first, so if several failures arrive
                // before the main thread runs, only the newest is delivered.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(8, -1002006001, errMsg);
                    }
                });
            }
        }
    }
}
