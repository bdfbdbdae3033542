// Stand-in for the GDT ad SDK UnifiedBannerView: not the real SDK; the banner is this plain FrameLayout. loadAD posts
// onADReceive and then onADExposure on the main looper; a click raises onADClicked, and a click on the close view
// in the top-right corner removes the banner from its parent and raises onADClosed.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
    protected UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onADClicked();
            }
        });
        View close = new View(activity);
        close.setOnClickListener(v -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            if (this.listener != null) {
                this.listener.onADClosed();
            }
        });
        addView(close, new LayoutParams(48, 48, Gravity.TOP | Gravity.END));
    }

    public void loadAD() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) {
                listener.onADReceive();
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        // nothing is held
    }
}
