// Stand-in for the bytedance ad SDK TTInteractionAd: not the real SDK; showInteractionAd puts a plain FrameLayout
// over the activity and raises onAdShow; its click raises onAdClicked, its close view onAdDismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.widget.FrameLayout;

public class TTInteractionAd {
    private AdInteractionListener listener;

    TTInteractionAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded
    }

    public void showInteractionAd(Activity activity) {
        FrameLayout view = new FrameLayout(activity);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        TTAdNative.showOverlay(activity, view, () -> {
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
        TTAdNative.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked();

        void onAdShow();
    }
}
