package com.dralarix.plugin;

/**
 * Handle of the view items that SdkUtils.createAd puts in a splash frame (an AdCore).
 */
public interface AdController {
}
