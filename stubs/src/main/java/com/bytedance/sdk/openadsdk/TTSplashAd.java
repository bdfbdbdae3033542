// Stand-in for the bytedance ad SDK TTSplashAd: not the real SDK; the splash is a plain FrameLayout. The first
// getSplashView() posts onAdShow and, SHOW_MS later, onAdTimeOver; a click raises onAdClicked, and a click on the
// skip view in its top-right corner raises onAdSkip (and no time-over follows).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class TTSplashAd {
    /** How long a splash stays on screen. */
    static final long SHOW_MS = 5000L;

    private final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private boolean shown;

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTAdNative.INTERACTION_BROWSER);
            }
        });
        View skip = new View(context);
        skip.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
    }

    public View getSplashView() {
        if (!shown) {
            shown = true;
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdShow(view, TTAdNative.INTERACTION_BROWSER);
                }
            });
            handler.postDelayed(() -> {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }, SHOW_MS);
        }
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
