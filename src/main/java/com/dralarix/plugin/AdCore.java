package com.dralarix.plugin;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of one config (SdkUtils.createAd): start() renders them into the container's frame.
 */
public class AdCore implements AdController, TouchDispatchListener {
    public Context context;
    public AdContainer container;
    public AdRequestHolder holder;
    public List<AdResourceBuilder> items = new ArrayList<>();

    public void addItem(Context context, AdResourceBuilder item) {
        items.add(item);
    }

    public void start(Context context) {
        ViewGroup frame = container instanceof ContainerProvider ? ((ContainerProvider) container).getFrame() : null;
        if (frame == null) return;
        for (AdResourceBuilder item : items) {
            item.render(context, frame);
        }
    }

    /** Refreshes the items' visible rects; the touch is never consumed. */
    public boolean onTouch(MotionEvent e) {
        for (AdResourceBuilder item : items) {
            item.refreshVisibility();
        }
        return false;
    }
}
