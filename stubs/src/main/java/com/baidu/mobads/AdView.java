// Stand-in for the Baidu ad SDK banner view com.baidu.mobads.AdView: not the real SDK; a plain
// FrameLayout (click -> onAdClick, its close view -> onAdClose) that posts onAdReady then onAdShow to the
// main looper after construction. No network.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        View close = new View(context);
        addView(close, new LayoutParams(60, 60, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> listener.onAdClick());
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdClose();
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdReady(this);
                listener.onAdShow();
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
