/*
 * Loaded full-screen video, played over the activity passed to showAd.
 */
package com.dralarix.zenridex.ads.video;

import android.app.Activity;

public interface FullScreenVideoAd {
    void showAd(Activity activity);
}
