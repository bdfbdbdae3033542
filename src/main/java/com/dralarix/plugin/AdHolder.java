package com.dralarix.plugin;

import android.app.Activity;

/**
 * Handler kept by ActivityLifecycleTracker for an ad activity (a TimedAdController).
 */
public interface AdHolder {
    void onActivityResumed(Activity activity);
}
