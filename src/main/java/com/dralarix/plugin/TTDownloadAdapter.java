/*
 * Adapts the TT download callbacks to a DownloadStatusListener: only finish and install are passed
 * on, with their arguments unchanged, and idle, active, paused and failed are ignored. With a null
 * listener every callback does nothing.
 */
package com.dralarix.plugin;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Hands the end of a TT app download and its install on to a DownloadStatusListener; progress is
 * dropped.
 */
public class TTDownloadAdapter implements TTAppDownloadListener {
    public DownloadStatusListener listener;

    public TTDownloadAdapter(DownloadStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    /**
     * Failures are dropped as well, so the listener never learns of a failed download.
     */
    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (listener != null) {
            listener.onDownloadFinished(totalBytes, fileName, appName);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (listener != null) {
            listener.onInstalled(fileName, appName);
        }
    }
}
