/*
 * Callbacks a banner sends to its owner: the loaded banner, its show, a click on a view, and its
 * close.
 */
package com.dralarix.plugin;

import android.view.View;

import com.dralarix.zenridex.ads.CommonListener;
import com.dralarix.zenridex.ads.banner.BannerAd;

public interface BannerViewListener extends CommonListener {
    void onBannerLoad(BannerAd ad);

    void onAdClose();

    void onAdShow();

    void onViewClick(View view);
}
