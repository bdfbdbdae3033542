package com.dralarix.plugin;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container of a web-rendered express ad.
 */
public class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
    }

    /**
     * Raises the click that the native ad registered on this container, or else on its first
     * child that has one (the web view).
     */
    public void notifyClicked() {
        if (hasOnClickListeners()) {
            performClick();
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.hasOnClickListeners()) {
                child.performClick();
                return;
            }
        }
    }
}
