// Stand-in for the vivo ad SDK listener of the banner and interstitial ads: not the real SDK.
package com.vivo.mobilead.listener;

import com.vivo.ad.model.AdError;

public interface IAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClosed();

    void onAdFailed(AdError error);
}
