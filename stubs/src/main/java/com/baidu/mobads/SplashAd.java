// Stand-in for the Baidu ad SDK class com.baidu.mobads.SplashAd: not the real SDK; the constructor puts a
// plain FrameLayout as the last child of the container (click -> onAdClick when clicks are allowed, its
// skip view -> onAdDismissed) and posts onAdPresent to the main looper. No network.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAd {

    public SplashAd(Context context, ViewGroup container, final SplashAdListener listener, String adPlaceId,
                    boolean canClick) {
        final FrameLayout adView = new FrameLayout(context);
        View skip = new View(context);
        adView.addView(skip, new FrameLayout.LayoutParams(120, 60, Gravity.TOP | Gravity.END));
        if (canClick) {
            adView.setOnClickListener(v -> listener.onAdClick());
        }
        skip.setOnClickListener(v -> {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            listener.onAdDismissed();
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).post(listener::onAdPresent);
    }
}
