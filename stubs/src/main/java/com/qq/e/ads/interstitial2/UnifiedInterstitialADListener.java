// Stand-in for the GDT ad SDK UnifiedInterstitialADListener: not the real SDK; the InterstitialADListener
// callbacks plus onVideoCached.
package com.qq.e.ads.interstitial2;

import com.qq.e.ads.interstitial.InterstitialADListener;

public interface UnifiedInterstitialADListener extends InterstitialADListener {
    void onVideoCached();
}
