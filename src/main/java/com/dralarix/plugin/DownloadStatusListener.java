package com.dralarix.plugin;

/**
 * Receives the end of an app download and its install; the ad loaders report them as events 4 and 5.
 */
public interface DownloadStatusListener {
    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
