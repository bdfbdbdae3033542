/*
 * Reward video callbacks from load and caching through show, click, close, completion, video
 * error, reward with its data string, and verification.
 */
package com.dralarix.zenridex.ads.rewardvideo;

import com.dralarix.zenridex.ads.CommonListener;

public interface RewardVideoAdListener extends CommonListener {
    void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd);

    void onRewardVideoCached();

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onReward(String data);

    void onVideoVerify();
}
