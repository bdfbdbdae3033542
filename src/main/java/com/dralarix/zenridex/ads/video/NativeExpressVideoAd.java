/*
 * Loaded native express video ad; destroy is its only operation.
 */
package com.dralarix.zenridex.ads.video;

public interface NativeExpressVideoAd {
    void destroy();
}
