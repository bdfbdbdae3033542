// Stand-in for the GDT ad SDK InterstitialAD: not the real SDK; loadAD posts onADReceive on the main looper;
// show() puts a plain FrameLayout over the activity and posts onADOpened and onADExposure; its click raises
// onADClicked, and a click on its close view (top-right corner) removes it and raises onADClosed.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InterstitialAD {
    private final Activity activity;
    private InterstitialADListener listener;
    private FrameLayout view;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        view = new FrameLayout(activity);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onADClicked();
            }
        });
        View close = new View(activity);
        close.setOnClickListener(v -> {
            destroy();
            if (listener != null) {
                listener.onADClosed();
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) {
                listener.onADOpened();
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onADExposure();
            }
        });
    }

    /** Takes a shown ad off the screen. */
    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
