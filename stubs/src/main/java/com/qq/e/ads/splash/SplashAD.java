// Stand-in for the GDT ad SDK SplashAD: not the real SDK. fetchAndShowIn posts, on the main looper, a plain
// FrameLayout into the container and onADLoaded, onADPresent, onADExposure; then onADTick once a second for
// SHOW_MS and onADDismissed at its end. A click on the splash raises onADClicked; a click on the skip view
// (if one was given) ends it at once with onADDismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAD {
    /** How long a splash stays on screen. */
    static final long SHOW_MS = 5000L;

    private final Activity activity;
    private final View skipView;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener,
                    int fetchDelay) {
        this.activity = activity;
        this.skipView = skipContainer;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        handler.post(() -> {
            FrameLayout view = new FrameLayout(activity);
            view.setOnClickListener(v -> listener.onADClicked());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (skipView != null) {
                skipView.setOnClickListener(v -> dismiss());
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + SHOW_MS);
            listener.onADPresent();
            listener.onADExposure();
            for (long left = SHOW_MS; left > 0; left -= 1000L) {
                long tick = left;
                handler.postDelayed(() -> listener.onADTick(tick), SHOW_MS - left);
            }
            handler.postDelayed(this::dismiss, SHOW_MS);
        });
    }

    private void dismiss() {
        handler.removeCallbacksAndMessages(null);
        listener.onADDismissed();
    }
}
