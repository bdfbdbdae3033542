/*
 * Loads reward video ads from vivo, Baidu or fulishe configs and passes their events to the host's
 * RewardVideoAdListener. Each accepted config gets a RewardCallback holding the wrapper's group
 * and the position it was created at, and a loaded ad is stored in loadedAds under that position.
 * Events from a group that is no longer the wrapper's are dropped. Host callbacks go out only for
 * the current group and position, while most events are also reported to AdApi by number.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.dralarix.zenridex.ads.rewardvideo.RewardVideoAd;
import com.dralarix.zenridex.ads.rewardvideo.RewardVideoAdListener;

//激励视频广告包装类
public class RewardVideoAdWrapper extends BaseEntryLoader<RewardVideoAd, RewardVideoAdListener> {

    public RewardVideoAdWrapper(Activity activity, RewardVideoAdListener listener) {
        super(activity, listener);
    }

    @Override
    public void loadAd(AdConfig info) {
        // Only vivo (6), Baidu (8) and fulishe (11) have a reward video; other configs are not counted.
        int sdkType = info.skipMode;
        if (sdkType != 6 && sdkType != 8 && sdkType != 11) {
            return;
        }
        // The position is adCount before the increment, so only accepted configs count: vivo, then
        // a type 3 config, then Baidu get positions 0 and 1.
        RewardCallback callback = new RewardCallback(groupIndex, adCount, info);
        // Armed before the load, so a load that throws (swallowed below) ends as a timeout.
        callback.scheduleTimeout();
        adCount++;
        try {
            if (sdkType == 6) {
                new VivoRewardVideoAd(activity, info, callback).videoAd.loadAd();
            } else if (sdkType == 8) {
                new BaiduRewardVideoAd(activity, info, callback).baiduAd.load();
            } else {
                // fulishe has no load step: the ad is ready at once.
                callback.onAdLoaded(new RewardVideoAdImpl(activity, info, callback));
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public int getErrorCode() {
        return -2005001;
    }

    public class RewardCallback extends BaseEntryCallback implements RewardVideoCallback {
        public boolean closed;
        public boolean rewarded;

        public RewardCallback(int groupIndex, int positionIndex, AdConfig info) {
            super(groupIndex, positionIndex, info);
        }

        @Override
        public int getSubErrorCode() {
            return -2005002;
        }

        @Override
        public void doRequest() {
            if (resultListener != null) {
                resultListener.onRewardVideoAdLoad(loadedAds.get(RewardVideoAdWrapper.this.positionIndex));
            }
        }

        public boolean isCurrent() {
            // Host callbacks fire only when this callback matches the wrapper's current group and
            // position and a listener is set.
            return groupIndex == RewardVideoAdWrapper.this.groupIndex && positionIndex == RewardVideoAdWrapper.this.positionIndex
                    && resultListener != null;
        }

        public void onAdLoaded(RewardVideoAd ad) {
            // Whatever is pending on the handler is cleared before any check, so even a stale or
            // repeated load clears it.
            handler.removeCallbacksAndMessages(null);
            if (groupIndex != RewardVideoAdWrapper.this.groupIndex || hasCompleted) {
                return;
            }
            hasCompleted = true;
            // hasCompleted stays set, but once hasShown is true the new ad is neither stored,
            // started nor reported.
            if (hasShown) {
                return;
            }
            loadedAds.put(positionIndex, ad);
            // An ad for another position is only stored; the request starts here just for the
            // current one.
            if (positionIndex == RewardVideoAdWrapper.this.positionIndex) {
                startRequest();
            }
            AdApi.reportEvent(activity, 1, adInfo);
        }

        public void onCached() {
            if (isCurrent()) {
                resultListener.onRewardVideoCached();
            }
        }

        public void onShow() {
            if (groupIndex != RewardVideoAdWrapper.this.groupIndex) {
                return;
            }
            // Show (2), and likewise click (3), close (11) and completion (9), are reported for
            // any callback of the current group, even one at another position.
            if (isCurrent()) {
                resultListener.onAdShow();
            }
            AdApi.reportEvent(activity, 2, adInfo);
        }

        public void onClick() {
            if (groupIndex != RewardVideoAdWrapper.this.groupIndex) {
                return;
            }
            if (isCurrent()) {
                resultListener.onAdClicked();
            }
            AdApi.reportEvent(activity, 3, adInfo);
        }

        /** vivo can close twice (after completion and on close); only the first counts. */
        public void onClose() {
            if (groupIndex != RewardVideoAdWrapper.this.groupIndex || closed) {
                return;
            }
            closed = true;
            if (isCurrent()) {
                resultListener.onAdClosed();
            }
            AdApi.reportEvent(activity, 11, adInfo);
        }

        public void onComplete() {
            if (groupIndex != RewardVideoAdWrapper.this.groupIndex) {
                return;
            }
            if (isCurrent()) {
                resultListener.onVideoComplete();
            }
            AdApi.reportEvent(activity, 9, adInfo);
        }

        public void onVideoError() {
            // Video errors skip the group check and are not reported to AdApi.
            if (isCurrent()) {
                resultListener.onVideoError();
            }
        }

        /** The reward, given once, carries the caller's ext ("record") back. */
        public void onReward() {
            // The flag is set only when the reward reaches the host, so a reward dropped while not
            // current does not use up the single one.
            if (isCurrent() && !rewarded) {
                rewarded = true;
                resultListener.onReward(adInfo.traceId);
            }
        }

        public void onVerified() {
            if (isCurrent()) {
                resultListener.onVideoVerify();
            }
        }

        @Override
        public void onError(int errorType, int errorCode, String errorMessage) {
            onAdFailed(errorType, errorCode, errorMessage);
        }
    }
}
