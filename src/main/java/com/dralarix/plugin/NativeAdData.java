package com.dralarix.plugin;

/**
 * One own ad delivered by OwnAdLoader. Every item is an OwnAdLoader.NativeAdWrapper, which is also a
 * fusion NativeAd.
 */
public interface NativeAdData {
}
