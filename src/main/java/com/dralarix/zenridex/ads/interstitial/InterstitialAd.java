/*
 * Loaded interstitial: show displays it over the given activity, and destroy ends it.
 */
package com.dralarix.zenridex.ads.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void show(Activity activity);

    void destroy();
}
