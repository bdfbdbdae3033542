// Stand-in for the vivo ad SDK class com.vivo.mobilead.banner.VivoBannerAd: not the real SDK; the ad view
// is a plain FrameLayout (click -> onAdClick, its close view -> onAdClosed); the constructor posts
// onAdReady then onAdShow to the main looper. No network.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.AdParams;

public class VivoBannerAd {
    private final FrameLayout adView;

    public VivoBannerAd(Activity activity, AdParams params, final IAdListener listener) {
        adView = new FrameLayout(activity);
        View close = new View(activity);
        adView.addView(close, new FrameLayout.LayoutParams(60, 60, Gravity.TOP | Gravity.END));
        adView.setOnClickListener(v -> listener.onAdClick());
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdClosed();
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdReady();
            listener.onAdShow();
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
