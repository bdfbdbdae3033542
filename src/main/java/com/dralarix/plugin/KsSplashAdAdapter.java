/*
 * Adapts a ks splash ad to the SplashAdListener through SdkDrawnSplashAd. KsListener receives the
 * load result: it stores the ad and calls finishLoad, or passes the error to showError. createView
 * then asks the ad for its view, passing a KsInteraction that forwards click, show start and show
 * end to the listener as onAdClicked, onAdShow and onAdClosed.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

/**
 * Kuaishou splash ad (sdk type 10). The SDK's view is taken when the ad is shown, and goes into the
 * ad's frame.
 */
public class KsSplashAdAdapter extends SdkDrawnSplashAd {
    public KsSplashScreenAd splashScreenAd;
    public View adView;

    public KsSplashAdAdapter(Activity activity, AdConfig config, AdContainer container, SplashAdListener listener) {
        super(activity, config, container, listener);
    }

    @Override
    public View createView() {
        // The view is built once and then reused; before the ad has loaded, this returns null.
        if (adView == null && splashScreenAd != null) {
            adView = splashScreenAd.getView(activity, new KsInteraction());
        }
        return adView;
    }

    @Override
    public int getErrorCode() {
        return 10;
    }

    public class KsListener implements KsLoadManager.SplashScreenAdListener {
        @Override
        public void onError(int code, String msg) {
            showError(code, msg);
        }

        @Override
        public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
            // The ad is stored before finishLoad is called, so createView can find it.
            splashScreenAd = ad;
            finishLoad();
        }
    }

    public class KsInteraction implements KsSplashScreenAd.SplashScreenAdInteractionListener {
        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdShowStart() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdShowEnd() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdShowError(int code, String msg) {
            // Show errors go through the same showError path as load errors.
            showError(code, msg);
        }
    }
}
