// Stand-in for the vivo ad SDK class com.vivo.mobilead.interstitial.VivoInterstitialAd: not the real SDK;
// load answers onAdReady on the main looper; showAd puts a plain FrameLayout over the activity (click ->
// onAdClick, its close view -> onAdClosed) and posts onAdShow. No network.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.AdParams;

public class VivoInterstitialAd {
    private final Activity activity;
    private final IAdListener listener;
    private FrameLayout adView;

    public VivoInterstitialAd(Activity activity, AdParams params, IAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(listener::onAdReady);
    }

    public void showAd() {
        adView = new FrameLayout(activity);
        View close = new View(activity);
        adView.addView(close, new FrameLayout.LayoutParams(60, 60, Gravity.TOP | Gravity.END));
        adView.setOnClickListener(v -> listener.onAdClick());
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdClosed();
        });
        activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).post(listener::onAdShow);
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
