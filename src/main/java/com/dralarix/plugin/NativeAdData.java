package com.dralarix.plugin;

/**
 * One own ad delivered by AdLoader2. Every item is an AdLoader2.NativeAdWrapper, which is also a
 * fusion NativeAd.
 */
public interface NativeAdData {
}
