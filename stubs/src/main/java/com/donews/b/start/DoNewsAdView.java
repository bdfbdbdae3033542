// Stand-in for the DoNews ad SDK template ad view DoNewsAdView: not the real SDK; the view is a plain
// FrameLayout (click -> onADClicked, its close view -> onAdClose); render posts onADExposure.
package com.donews.b.start;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.donews.b.main.DoNewsAdNative;

public class DoNewsAdView {
    private final FrameLayout view;
    private final DoNewsAdNative.DoNewsTemplateListener listener;

    public DoNewsAdView(Context context, DoNewsAdNative.DoNewsTemplateListener listener) {
        this.listener = listener;
        view = new FrameLayout(context);
        View close = new View(context);
        view.addView(close, new FrameLayout.LayoutParams(60, 60, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> listener.onADClicked());
        close.setOnClickListener(v -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onAdClose(this);
        });
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(listener::onADExposure);
    }

    public View getView() {
        return view;
    }
}
