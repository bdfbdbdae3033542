package com.dralarix.plugin;

/**
 * A splash ad chosen to be shown: called once after onSplashAdLoad has reached the host.
 */
public interface Showable {
    /**
     * Reveals the ad's frame and view.
     */
    void onShow();
}
