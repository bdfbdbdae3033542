/*
 * Adds an overlay view's state and layout hooks to TimedAdController, leaving layout, touch
 * handling, top margin and close-view creation to subclasses. The overlay is held only weakly
 * through overlayRef, so getOverlayView and hide do nothing once it has been collected or was
 * never set. The timer's start and finish hooks are empty here as well.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Overlay hooks of a TimedAdController (subclass: CornerCloseButton). The hooks that would place
 * an overlay view on the activity are empty, so none is placed.
 */
public abstract class BaseTouchAd extends TimedAdController {
    public WeakReference<View> targetRef = new WeakReference<>(null);
    public WeakReference<View> overlayRef;
    public Rect visibleRect = new Rect();
    public int boundsHeight;
    public int boundsWidth;

    public abstract void applyLayout(Context context, ViewGroup.LayoutParams originLayout);

    public abstract void onTouchEvent(MotionEvent ev);

    public abstract void updateTopMargin();

    public abstract View createCloseView(ViewGroup container);

    public void locateLayouts(Activity activity) {
    }

    public void attachOverlay(Activity activity) {
    }

    public View getOverlayView() {
        return overlayRef != null ? overlayRef.get() : null;
    }

    public void onBoundsChanged() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Detaches the overlay only when its parent is a ViewGroup; the weak reference itself is kept.
     */
    public void hide() {
        View view = getOverlayView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
