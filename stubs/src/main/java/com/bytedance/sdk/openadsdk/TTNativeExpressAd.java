// Stand-in for the bytedance ad SDK TTNativeExpressAd: not the real SDK; the express view is a plain FrameLayout.
// render() answers onRenderSuccess with the AdSlot's express size; onAdShow follows the first getExpressAdView()
// or showInteractionExpressAd(); a click raises onAdClicked, and the overlay's close view raises onAdDismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final FrameLayout view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private boolean shown;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new FrameLayout(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTAdNative.INTERACTION_BROWSER);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded
    }

    public void render() {
        TTAdNative.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    public View getExpressAdView() {
        show();
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        TTAdNative.showOverlay(activity, view, () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        show();
    }

    public void destroy() {
        // nothing is held
    }

    private void show() {
        if (!shown) {
            shown = true;
            TTAdNative.post(() -> {
                if (listener != null) {
                    listener.onAdShow(view, TTAdNative.INTERACTION_BROWSER);
                }
            });
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The listener of an interstitial express ad, which can also be dismissed. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
