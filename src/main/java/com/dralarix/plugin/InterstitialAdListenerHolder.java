package com.dralarix.plugin;

/**
 * Marker for the listener that InterstitialNativeAd reports to (InterstitialAdHolder.NativeLoadListener).
 */
public interface InterstitialAdListenerHolder {
}
