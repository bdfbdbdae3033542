// Stand-in for the dydroid ad SDK splash listener: not the real SDK.
package com.dydroid.ads.c.splash;

public interface SplashAdListener {
    void onAdShow();

    void onAdClicked();

    void onAdDismissed();

    void onAdError(String reason);
}
