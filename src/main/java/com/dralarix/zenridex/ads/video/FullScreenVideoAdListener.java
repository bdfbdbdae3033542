/*
 * Full-screen video callbacks; in the test, show, video complete and closed follow the load
 * callback in that order.
 */
package com.dralarix.zenridex.ads.video;

import com.dralarix.zenridex.ads.CommonListener;

public interface FullScreenVideoAdListener extends CommonListener {
    void onFullScreenVideoAdLoad(FullScreenVideoAd fullScreenVideoAd);

    void onFullScreenVideoCached();

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onVideoComplete();

    void onVideoSkipped();
}
