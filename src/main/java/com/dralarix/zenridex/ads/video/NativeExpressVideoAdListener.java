/*
 * Native express video callbacks. The loaded list arrives first. Then, per ad, come the render
 * result, show and click. Playback stages follow: load, start, pause, continue, progress with
 * duration, completion and errors. Each event names the ad it concerns.
 */
package com.dralarix.zenridex.ads.video;

import android.view.View;

import com.dralarix.zenridex.ads.CommonListener;

import java.util.List;

public interface NativeExpressVideoAdListener extends CommonListener {
    void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> list);

    void onRenderSuccess(NativeExpressVideoAd ad);

    void onRenderFail(NativeExpressVideoAd ad);

    void onAdShow(NativeExpressVideoAd ad);

    void onAdClicked(NativeExpressVideoAd ad, View view);

    void onVideoError(NativeExpressVideoAd ad, int code, String msg);

    void onVideoAdStartPlay(NativeExpressVideoAd ad);

    void onVideoAdContinuePlay(NativeExpressVideoAd ad);

    void onVideoAdPaused(NativeExpressVideoAd ad);

    void onVideoAdComplete(NativeExpressVideoAd ad);

    void onVideoClickRetry(NativeExpressVideoAd ad);

    void onVideoProgressUpdate(NativeExpressVideoAd ad, long progress, long duration);

    void onVideoLoad(NativeExpressVideoAd ad);
}
