package com.dralarix.plugin;

/**
 * Marker for the own-ad request held by InterstitialAdHolder (an InterstitialNativeAd).
 */
public interface AdLoadCallback {
}
