package com.dralarix.plugin;

import android.app.Activity;

/**
 * One request to an ad network: the activity, the slot's config and the listener its results go to.
 */
public class AdLoaderBase<L> {
    public Activity activity;
    public AdConfig adSlot;
    public L listener;

    public AdLoaderBase(Activity activity, AdConfig adSlot, L listener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.listener = listener;
    }
}
