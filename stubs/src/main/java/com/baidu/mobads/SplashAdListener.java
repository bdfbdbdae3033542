// Stand-in for the Baidu ad SDK interface com.baidu.mobads.SplashAdListener: not the real SDK.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdClick();

    void onAdFailed(String reason);
}
