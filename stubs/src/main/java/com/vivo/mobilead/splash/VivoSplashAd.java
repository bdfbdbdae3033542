// Stand-in for the vivo ad SDK class com.vivo.mobilead.splash.VivoSplashAd: not the real SDK; loadAd posts
// to the main looper, puts a plain FrameLayout in the container (click -> onADClicked, its skip view ->
// onADDismissed) and answers onADPresent. No network.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdParams;

public class VivoSplashAd {
    private final ViewGroup container;
    private final SplashAdListener listener;
    private final FrameLayout adView;

    public VivoSplashAd(Activity activity, ViewGroup container, AdParams params, SplashAdListener listener) {
        this.container = container;
        this.listener = listener;
        adView = new FrameLayout(activity);
        View skip = new View(activity);
        adView.addView(skip, new FrameLayout.LayoutParams(120, 60, Gravity.TOP | Gravity.END));
        adView.setOnClickListener(v -> listener.onADClicked());
        skip.setOnClickListener(v -> {
            close();
            listener.onADDismissed();
        });
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
        });
    }

    public void close() {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
