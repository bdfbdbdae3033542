/*
 * Banner callbacks: the loaded handle, clicks with the clicked view, shows, and CommonListener's
 * onError.
 */
package com.dralarix.zenridex.ads.banner;

import android.view.View;

import com.dralarix.zenridex.ads.CommonListener;

public interface BannerAdListener extends CommonListener {
    void onBannerAdLoad(BannerAd bannerAd);

    void onAdClicked(View view);

    void onAdShow();
}
