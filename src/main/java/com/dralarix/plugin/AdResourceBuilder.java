/*
 * Base of one renderable item: init stores the request holder, and the owning AdCore then calls
 * render for each frame and refreshVisibility on touches. Both of those do nothing here until a
 * subclass overrides them. ViewHelper adds a plain view that fills the container, and releaseView
 * detaches a view added earlier.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * One item of an AdCore, built from the request's AdConfig (holder.adConfig).
 */
public abstract class AdResourceBuilder {
    public AdRequestHolder holder;
    public ViewHelper helper = new ViewHelper();
    public Rect visibleRect = new Rect();

    public void init(Context context, AdRequestHolder holder) {
        this.holder = holder;
    }

    public void render(Context context, ViewGroup container) {
    }

    public void refreshVisibility() {
    }

    /** Removes a view added by an earlier render. */
    public void releaseView(WeakReference<View> ref) {
        // A cleared reference, or a view with no ViewGroup parent, leaves nothing to remove.
        View view = ref != null ? ref.get() : null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Adds an item's view, sized to the container. */
    public static class ViewHelper {
        public void fillView(Context context, TrackConfig config, ViewGroup container, AdResourceBuilder item) {
            createView(context, config, container, item);
        }

        public View createView(Context context, TrackConfig config, ViewGroup container, AdResourceBuilder item) {
            View view = new View(context);
            // The view is added with MATCH_PARENT in both directions, so it covers the whole
            // container.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}
