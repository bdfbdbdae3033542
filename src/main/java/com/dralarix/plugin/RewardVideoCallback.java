package com.dralarix.plugin;

import com.dralarix.zenridex.ads.CommonListener;

/**
 * What the network reward ads call back on: onError directly, every other event through
 * RewardVideoAdWrapper.RewardCallback, which implements this.
 */
public interface RewardVideoCallback extends CommonListener {
}
