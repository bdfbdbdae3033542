/*
 * Wraps a reward video that HHAdManager plays and turns its single completion or error answer into
 * calls on the RewardVideoCallback given at construction. show launches the SDK video with a new
 * RewardListener and then signals onShow. On completion the listener signals complete, then either
 * verified plus the reward or a verify error, and finally close. reportReward keeps a rewarded
 * flag so each instance delivers its reward at most once.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.adfulishe.main.HHAdManager;
import com.fulishe.shadow.mediation.api.IRewardVideoListener;
import com.fulishe.shadow.mediation.source.RewardVideoError;
import com.fulishe.shadow.mediation.source.RewardVideoResult;
import com.dralarix.zenridex.ads.rewardvideo.RewardVideoAd;

public class RewardVideoAdImpl implements RewardVideoAd {
    public final AdConfig adSlot;
    public boolean rewarded;
    public final Activity activity;
    public final RewardVideoCallback rewardCallback;

    /**
     * When a slot is given, applyConfig is called on it; a null slot is accepted and stored as
     * null.
     */
    public RewardVideoAdImpl(Activity activity, AdConfig adSlot, RewardVideoCallback rewardCallback) {
        this.rewarded = false;
        this.adSlot = adSlot;
        this.activity = activity;
        this.rewardCallback = rewardCallback;
        if (this.adSlot != null) {
            this.adSlot.applyConfig();
        }

    }

    public final void reportReward() {
        try {
            // When reward callbacks are unsupported this returns before rewarded is set, so a
            // later call can still deliver the reward.
            if (!AdUtils.isRewardCallbackSupported()) {
                return;
            }

            // The reward is forwarded only once.
            if (rewarded) {
                return;
            }

            // rewarded is set before the null check, so a missing callback still uses up the one
            // reward.
            rewarded = true;
            if (this.rewardCallback == null) {
                return;
            }

            ((RewardVideoAdWrapper.RewardCallback) this.rewardCallback).onReward();
        } catch (Exception e) {
            // Exceptions, including those from the cast or from onReward, are printed and not
            // rethrown.
            e.printStackTrace();
        }
    }

    public void show(Activity activity) {
        // The video launches on the activity passed here, not the one stored at construction.
        // rewardCallback is cast to RewardVideoAdWrapper.RewardCallback, so it must be of that
        // type.
        HHAdManager.getInstance().launchHHRewardVideo(activity, new RewardVideoAdImpl.RewardListener());
        // The SDK plays the video in its own screen: launching it is the show.
        ((RewardVideoAdWrapper.RewardCallback) this.rewardCallback).onShow();
    }

    public class RewardListener implements IRewardVideoListener {
        private RewardListener() {
        }

        /** The SDK answers once, when the video has played and its screen has closed. */
        public void onComplete(RewardVideoResult result) {
            ((RewardVideoAdWrapper.RewardCallback) rewardCallback).onComplete();
            // An unverified result calls onError with skipMode 11 and code -2005003 instead of the
            // reward; onClose follows in both cases.
            if (rewardCallback != null && result.isVerified()) {
                ((RewardVideoAdWrapper.RewardCallback) rewardCallback).onVerified();
                RewardVideoAdImpl.this.reportReward();
            } else if (RewardVideoAdImpl.this.rewardCallback != null) {
                RewardVideoAdImpl.this.rewardCallback.onError(11, -2005003, "verify error");
            }

            ((RewardVideoAdWrapper.RewardCallback) rewardCallback).onClose();
        }

        public void onError(RewardVideoError error) {
            if (RewardVideoAdImpl.this.rewardCallback != null) {
                // SDK errors are passed on with skipMode 11 and the SDK's own code and message; no
                // onClose is sent on this path.
                RewardVideoAdImpl.this.rewardCallback.onError(11, error.code, error.getMessage());
            }

        }
    }
}
