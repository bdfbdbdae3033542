// Stand-in for the bytedance ad SDK TTBannerAd: not the real SDK; the banner is a plain FrameLayout whose click
// raises onAdClicked; onAdShow follows the first getBannerView().
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTBannerAd {
    private final FrameLayout view;
    private AdInteractionListener listener;
    private boolean shown;

    TTBannerAd(Context context) {
        view = new FrameLayout(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTAdNative.INTERACTION_BROWSER);
            }
        });
    }

    public View getBannerView() {
        if (!shown) {
            shown = true;
            TTAdNative.post(() -> {
                if (listener != null) {
                    listener.onAdShow(view, TTAdNative.INTERACTION_BROWSER);
                }
            });
        }
        return view;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
