/*
 * Interstitial callbacks: the loaded ad to show later, then click, show and close events.
 */
package com.dralarix.zenridex.ads.interstitial;

import com.dralarix.zenridex.ads.CommonListener;

public interface InterstitialAdListener extends CommonListener {
    void onInterstitialAdLoad(InterstitialAd interstitialAd);

    void onAdClicked();

    void onAdShow();

    void onAdClosed();
}
