/*
 * Handle to a loaded splash ad that onSplashAdLoad delivers; destroy is its only operation.
 */
package com.dralarix.zenridex.ads.splash;

public interface SplashAd {
    void destroy();
}
