package com.dralarix.plugin;

import android.content.Context;
import android.view.View;

/**
 * Empty child of an ad container. It marks the container and reports the container's exposure:
 * attached to the window is "shown", detached is "gone".
 */
public class LifecycleView extends View {
    public ViewLifeCycleListener listener;

    public LifecycleView(Context context) {
        super(context);
    }

    /**
     * A listener set while the view is already attached is told at once.
     */
    public void setViewLifeCycleListener(ViewLifeCycleListener listener) {
        this.listener = listener;
        if (listener != null && isAttachedToWindow()) {
            listener.onViewBound(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onViewBound(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onViewUnbound(this);
        }
    }
}
