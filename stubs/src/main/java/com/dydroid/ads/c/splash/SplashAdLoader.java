// Stand-in for the dydroid ad SDK class SplashAdLoader: not the real SDK; load posts to the main looper,
// puts a plain FrameLayout in the container (click -> onAdClicked, its skip view -> onAdDismissed) and
// answers onAdShow. No network.
package com.dydroid.ads.c.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAdLoader {
    private final ViewGroup container;
    private final SplashAdListener listener;
    private final FrameLayout adView;

    public SplashAdLoader(Activity activity, ViewGroup container, String codeId, SplashAdListener listener) {
        this.container = container;
        this.listener = listener;
        adView = new FrameLayout(activity);
        View skip = new View(activity);
        adView.addView(skip, new FrameLayout.LayoutParams(120, 60, Gravity.TOP | Gravity.END));
        adView.setOnClickListener(v -> listener.onAdClicked());
        skip.setOnClickListener(v -> {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            listener.onAdDismissed();
        });
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
        });
    }
}
