package com.dralarix.plugin;

/**
 * Marker for the callback of AdRequestHelper.requestGet (an AdLoader2.NativeAdWrapper).
 */
public interface Marker2 {
}
