// Stand-in for the vivo ad SDK interface com.vivo.mobilead.splash.SplashAdListener: not the real SDK.
package com.vivo.mobilead.splash;

import com.vivo.ad.model.AdError;

public interface SplashAdListener {
    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);
}
