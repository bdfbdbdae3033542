/*
 * Native express callbacks. The loaded list arrives first, then each ad reports its render
 * outcome, show, click and close. onError covers requests that fail.
 */
package com.dralarix.zenridex.ads.nativ;

import android.view.View;

import com.dralarix.zenridex.ads.CommonListener;

import java.util.List;

public interface NativeExpressAdListener extends CommonListener {
    void onNativeExpressAdLoad(List<NativeExpressAd> list);

    void onRenderSuccess(NativeExpressAd nativeExpressAd);

    void onRenderFail(NativeExpressAd nativeExpressAd);

    void onAdShow(NativeExpressAd nativeExpressAd);

    void onAdClicked(NativeExpressAd nativeExpressAd, View view);

    void onAdClosed(NativeExpressAd nativeExpressAd);
}
