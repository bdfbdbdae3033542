// Stand-in for the GDT ad SDK UnifiedInterstitialAD: not the real SDK; it behaves as the InterstitialAD stand-in,
// with the listener given to the constructor; onVideoCached follows onADReceive.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.interstitial.InterstitialAD;

public class UnifiedInterstitialAD extends InterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        super(activity, appId, posId);
        this.listener = listener;
        setADListener(listener);
    }

    @Override
    public void loadAD() {
        super.loadAD();
        new Handler(Looper.getMainLooper()).post(listener::onVideoCached);
    }
}
