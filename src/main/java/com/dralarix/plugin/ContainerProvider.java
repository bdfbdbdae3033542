/*
 * Keeps weak references to three views so that this object does not hold them in memory: a root
 * layout it creates inside a caller's container, an optional frame inside that root, and a target
 * view. attachRoot has to run before addFrame, because addFrame does nothing while no root is
 * reachable. Exceptions in either method are swallowed.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class ContainerProvider implements AdContainer {
    public WeakReference<ViewGroup> rootRef;
    public WeakReference<ViewGroup> frameRef;
    public WeakReference<View> targetRef;

    /**
     * Returns null both when the reference was never set and when its view has been collected.
     */
    public ViewGroup getFrame() {
        return frameRef != null && frameRef.get() != null ? frameRef.get() : null;
    }

    public ViewGroup getRoot() {
        return rootRef != null && rootRef.get() != null ? rootRef.get() : null;
    }

    public View getTarget() {
        return targetRef != null && targetRef.get() != null ? targetRef.get() : null;
    }

    /**
     * Each call adds a new full-size RelativeLayout to the container. The previous root only has
     * its children removed.
     */
    public void attachRoot(ViewGroup container, View target) {

        try {
            ViewGroup root = getRoot();
            if (root != null) {
                root.removeAllViews();
            }
            Context context = container.getContext();
            ViewGroup parent = new RelativeLayout(context);
            parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(parent);
            rootRef = new WeakReference<>(parent);

            // The first target stays in place while it is still alive, and later targets are
            // ignored.
            if (target != null && getTarget() == null) {
                this.targetRef = new WeakReference<>(target);
            }
        } catch (Exception ignore) {
        }
    }

    public void addFrame(Context context) {
        try {
            ViewGroup root = getRoot();
            if (root != null) {
                // The frame is built with the application context, not the caller's context.
                context = context.getApplicationContext();
                FrameLayout frame = new FrameLayout(context);
                frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                frameRef = new WeakReference<>(frame);
                root.addView(frame);
            }
        } catch (Exception ignore) {

        }
    }
}
