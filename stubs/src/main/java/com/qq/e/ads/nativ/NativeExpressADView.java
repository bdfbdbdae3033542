// Stand-in for the GDT ad SDK NativeExpressADView: not the real SDK; a plain FrameLayout. render() posts
// onRenderSuccess and then onADExposure; a click raises onADClicked, and a click on the close view in the
// top-right corner removes the view from its parent and raises onADClosed.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked(this));
        View close = new View(context);
        close.setOnClickListener(v -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            listener.onADClosed(this);
        });
        addView(close, new LayoutParams(48, 48, Gravity.TOP | Gravity.END));
    }

    public void render() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onRenderSuccess(this));
        handler.post(() -> listener.onADExposure(this));
    }

    public void destroy() {
        // nothing is held
    }
}
