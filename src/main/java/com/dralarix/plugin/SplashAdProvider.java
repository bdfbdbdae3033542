/*
 * Splash ad provider built on SdkDrawnSplashAd, with the Baidu mobads SDK initialised from the
 * config's app id in the constructor. SplashListener relays dismissal, presentation and clicks to
 * the host's SplashAdListener, and it turns failures into an error shown on the main thread.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.dralarix.zenridex.ads.splash.SplashAdListener;

public class SplashAdProvider extends SdkDrawnSplashAd {
  public SplashAdProvider(Activity activity, AdConfig adConfig, AdContainer splashContainer, SplashAdListener splashListener) {
    super(activity, adConfig, splashContainer, splashListener);
    AdSdkManager.initBaiduAd(adConfig.appId);
  }

  @Override
  public String getDefaultTag() {
    return SplashAdProvider.class.getSimpleName();
  }

  @Override
  public int getErrorCode() {
    return 8;
  }

  public class SplashListener implements com.baidu.mobads.SplashAdListener {
    @Override
    public void onAdDismissed() {
      if (listener != null) {
        listener.onAdClosed();
      }
    }

    @Override
    public void onAdPresent() {
      if (listener != null) {
        // finishLoad runs before onAdShow, and only when a listener is set.
        finishLoad();
        listener.onAdShow();
      }
    }

    @Override
    public void onAdClick() {
      if (listener != null) {
        listener.onAdClicked();
      }
    }

    @Override
    public void onAdFailed(String error) {
      if (handler != null) {
        // Pending callbacks on the inherited handler are cleared first. The error is then shown on
        // the main thread with code -1005005001, and any exception thrown by showError is dropped.
        handler.removeCallbacksAndMessages(null);
      }
      PluginUtils.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          try {
            showError(-1005005001, error);
          } catch (Exception ignored) {
          }
        }
      });
    }
  }
}
