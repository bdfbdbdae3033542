package com.dralarix.plugin;

import android.app.Activity;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;

public class GdtInterstitialAd implements InterstitialAd {
    public InterstitialAD gdtAd;
    public InterstitialAdListener listener;

    public GdtInterstitialAd(Activity activity, AdConfig adSlot, InterstitialAdListener listener) {
        this.gdtAd = new InterstitialAD(activity, adSlot.appId, adSlot.positionId);
        this.gdtAd.setADListener(new GdtAdListener());
        this.listener = listener;
    }

    public void show(Activity activity) {
        gdtAd.show();
    }

    @Override
    public void destroy() {
        gdtAd.destroy();
    }

    public class GdtAdListener implements InterstitialADListener {

        public void onADReceive() {
            if (null != listener) {
                listener.onInterstitialAdLoad(GdtInterstitialAd.this);
            }
        }

        public void onNoAD(AdError adError) {
            if (null != listener) {
                listener.onError(2, adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        public void onADExposure() {
            if (null != listener) {
                listener.onAdShow();
            }
        }

        public void onADClicked() {
            if (null != listener) {
                listener.onAdClicked();
            }
        }

        public void onADLeftApplication() {
        }

        public void onADOpened() {
        }

        public void onADClosed() {
            if (null != listener) {
                listener.onAdClosed();
            }
        }
    }
}
