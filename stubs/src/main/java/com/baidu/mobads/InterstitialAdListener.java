// Stand-in for the Baidu ad SDK interface com.baidu.mobads.InterstitialAdListener: not the real SDK.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
