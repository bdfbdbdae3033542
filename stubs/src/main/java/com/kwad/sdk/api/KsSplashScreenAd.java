// Stand-in for the Kuaishou ad SDK class KsSplashScreenAd: not the real SDK; the splash view is a plain
// FrameLayout (click -> onAdClicked) with a skip view (click -> onAdShowEnd); onAdShowStart is posted
// when the view is handed out.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class KsSplashScreenAd {
    KsSplashScreenAd(KsScene scene) {
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        final FrameLayout view = new FrameLayout(context);
        View skip = new View(context);
        view.addView(skip, new FrameLayout.LayoutParams(120, 60, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> listener.onAdClicked());
        skip.setOnClickListener(v -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onAdShowEnd();
        });
        new Handler(Looper.getMainLooper()).post(listener::onAdShowStart);
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);
    }
}
