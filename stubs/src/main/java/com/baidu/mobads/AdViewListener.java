// Stand-in for the Baidu ad SDK interface com.baidu.mobads.AdViewListener (banner): not the real SDK.
package com.baidu.mobads;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String reason);
}
