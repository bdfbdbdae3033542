package com.dralarix.plugin;

/**
 * Callback of AdRequestHelper.requestGet (an OwnAdLoader.NativeAdWrapper); it has no members.
 */
public interface ClickInfoCallback {
}
