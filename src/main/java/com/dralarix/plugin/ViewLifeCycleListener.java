package com.dralarix.plugin;

import android.view.View;

/**
 * Told by a LifecycleView when the ad container it marks is shown (attached) and gone (detached).
 */
public interface ViewLifeCycleListener {
    void onViewBound(View view);

    void onViewUnbound(View view);
}
