/*
 * Handle to a loaded banner that onBannerAdLoad delivers; destroy is its only operation.
 */
package com.dralarix.zenridex.ads.banner;

public interface BannerAd {
    void destroy();
}
