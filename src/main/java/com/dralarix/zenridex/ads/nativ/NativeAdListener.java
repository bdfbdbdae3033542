/*
 * Native ad callbacks: the loaded list, then show and click events that name the ad, with the
 * clicked view for clicks.
 */
package com.dralarix.zenridex.ads.nativ;

import android.view.View;

import com.dralarix.zenridex.ads.CommonListener;

import java.util.List;

public interface NativeAdListener extends CommonListener {
    void onNativeAdLoad(List<NativeAd> list);

    void onAdShow(NativeAd nativeAd);

    void onAdClicked(NativeAd nativeAd, View view);
}
