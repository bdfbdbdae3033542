// Stand-in for the Baidu ad SDK class com.baidu.mobads.InterstitialAd: not the real SDK; loadAd answers
// onAdReady on the main looper; showAd puts a plain FrameLayout over the activity (click -> onAdClick,
// its close view -> onAdDismissed) and posts onAdPresent. No network.
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InterstitialAd {
    private InterstitialAdListener listener;
    private boolean ready;
    private FrameLayout adView;

    public InterstitialAd(Activity activity, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdReady();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        adView = new FrameLayout(activity);
        View close = new View(activity);
        adView.addView(close, new FrameLayout.LayoutParams(60, 60, Gravity.TOP | Gravity.END));
        adView.setOnClickListener(v -> listener.onAdClick(this));
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdDismissed();
        });
        activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdPresent());
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
