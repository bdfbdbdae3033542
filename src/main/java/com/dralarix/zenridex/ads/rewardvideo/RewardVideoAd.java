/*
 * Loaded reward video, shown over the given activity; it has no destroy method.
 */
package com.dralarix.zenridex.ads.rewardvideo;

import android.app.Activity;

public interface RewardVideoAd {
    void show(Activity activity);
}
