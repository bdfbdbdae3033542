/*
 * Splash callbacks: load, click, show, countdown ticks with milliseconds left, and close.
 */
package com.dralarix.zenridex.ads.splash;

import com.dralarix.zenridex.ads.CommonListener;

public interface SplashAdListener extends CommonListener {
    void onSplashAdLoad(SplashAd splashAd);

    void onAdClicked();

    void onAdShow();

    void onADTick(long millisUntilFinished);

    void onAdClosed();
}
