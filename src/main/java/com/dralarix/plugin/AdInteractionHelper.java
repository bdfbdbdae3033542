/*
 * Records the raw screen position and time of each touch's down and up events, then converts those
 * points into offsets from the ad's container when the resulting click arrives. The offsets go
 * first to AdEventDispatcher and then to the listener. onTouch returns false, so the view still
 * runs its normal click handling, and that click is what calls onClick with the stored points. The
 * container is the nearest view, starting with the clicked one, that has a LifecycleView as a
 * direct child; attachLifeCycleView puts that child in place. Every field is overwritten on each
 * gesture.
 */
package com.dralarix.plugin;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class AdInteractionHelper implements View.OnTouchListener, View.OnClickListener {
    public AdHelperListener callback;
    public AdConfig adConfig;
    /**
     * Raw screen coordinates from the latest ACTION_DOWN; upX and upY below hold the same for
     * ACTION_UP.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    /**
     * Down point minus the container's on-screen origin, set in onClick.
     */
    public int offsetX;
    public int offsetY;
    public int upOffsetX;
    public int upOffsetY;
    public int viewWidth;
    public int viewHeight;
    public long downTime;
    public long upTime;

    public interface AdHelperListener {
        /**
         * mainOffsetX and mainOffsetY are the down-point offsets, not the up-point ones.
         */
        void onTouchClick(View viewGroup, View view, int mainOffsetX, int mainOffsetY);
    }

    public AdInteractionHelper(AdHelperListener listener, AdConfig config) {
        this.callback = listener;
        this.adConfig = config;
    }

    /**
     * Both listeners must sit on the same view so that onTouch has stored the coordinates before
     * onClick reads them. A null view is ignored.
     */
    public void setTouchTarget(View targetView) {
        if (targetView != null) {
            targetView.setOnTouchListener(this);
            targetView.setOnClickListener(this);
        }
    }

    /**
     * Checks direct children only, moving up one parent at a time, and returns null once the
     * parent is no longer a View.
     */
    public final ViewGroup findAdContainer(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0, len = viewGroup.getChildCount(); i < len; i++) {
                    if (viewGroup.getChildAt(i) instanceof LifecycleView) {
                        return viewGroup;
                    }
                }
            }
            if (view.getParent() instanceof View) {
                return findAdContainer((View) view.getParent());
            }
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        View viewGroup = findAdContainer(view);
        if (viewGroup == null) {
            viewGroup = view;
        }
        // With the container at screen (100, 200) and a down event at (150, 260), offsetX is 50
        // and offsetY is 60.
        int[] location = new int[2];
        viewGroup.getLocationOnScreen(location);
        int viewOffsetX = location[0];
        int viewOffsetY = location[1];
        this.offsetX = this.downX - viewOffsetX;
        this.offsetY = this.downY - viewOffsetY;
        this.upOffsetX = this.upX - viewOffsetX;
        this.upOffsetY = this.upY - viewOffsetY;
        this.viewWidth = viewGroup.getWidth();
        this.viewHeight = viewGroup.getHeight();
        // The dispatcher receives the offsets before the listener callback runs.
        AdEventDispatcher.setClickOffset(this.adConfig, this.offsetX, this.offsetY);
        if (this.callback != null) {
            this.callback.onTouchClick(viewGroup, view, this.offsetX, this.offsetY);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Move, cancel and pointer events leave every stored value unchanged.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) motionEvent.getRawX();
                this.downY = (int) motionEvent.getRawY();
                this.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                this.upX = (int) motionEvent.getRawX();
                this.upY = (int) motionEvent.getRawY();
                this.upTime = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * Reuses an existing LifecycleView child rather than adding a second one. Each call replaces
     * that view's listener.
     */
    public void attachLifeCycleView(ViewGroup group, ViewLifeCycleListener dataSource) {
        LifecycleView lifecycleView = null;
        for (int i = 0, len = group.getChildCount(); i < len; i++) {
            if (group.getChildAt(i) instanceof LifecycleView) {
                lifecycleView = (LifecycleView) group.getChildAt(i);
                break;
            }
        }
        if (lifecycleView == null) {
            lifecycleView = new LifecycleView(group.getContext());
            group.addView(lifecycleView);
        }
        lifecycleView.setViewLifeCycleListener(dataSource);
    }
}
