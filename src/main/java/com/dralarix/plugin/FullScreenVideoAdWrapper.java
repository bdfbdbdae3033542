/*
 * Loads full-screen video ads through TTAdSdk for configs whose adStyle is 8, with one
 * FullScreenAdCallback per request, and relays the SDK's events to the caller's listener. Each
 * callback keeps the group index and request count it was created with. Most events from an older
 * group are dropped. Only the callback whose position equals the wrapper's current positionIndex
 * forwards to resultListener. Show, click, close and video-complete events are reported through
 * AdApi for any position in the current group. Download and install events are reported only for
 * the current position. Each successful load is stored in loadedAds under its position, and
 * doRequest hands over the ad for the current position.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dralarix.zenridex.ads.video.FullScreenVideoAd;
import com.dralarix.zenridex.ads.video.FullScreenVideoAdListener;

//全屏视频广告包装类
public class FullScreenVideoAdWrapper extends BaseEntryLoader<FullScreenVideoAd, FullScreenVideoAdListener> {

    public FullScreenVideoAdWrapper(Activity activity, FullScreenVideoAdListener listener) {
        super(activity, listener);
    }

    @Override
    public void loadAd(AdConfig info) {
        // Any other adStyle creates no callback, schedules no timeout and leaves adCount
        // unchanged.
        if (info.adStyle == 8) {
            // adCount is passed before it is incremented, so successive requests in a group
            // receive 0, 1, 2 and so on.
            FullScreenAdCallback callback = new FullScreenAdCallback(groupIndex, adCount, info);
            FullScreenVideoAdImpl videoAd = new FullScreenVideoAdImpl(activity, info, callback);
            videoAd.downloadCallback = callback;
            // The timeout is scheduled before the SDK call and stays pending until
            // onFullScreenVideoAdLoad clears the handler. If init or load throws, the exception is
            // swallowed and only that pending timeout remains.
            callback.scheduleTimeout();
            adCount++;
            try {
                // The SDK is initialised with the slot's app id and name before the loader is
                // created, using the application context.
                AdSdkManager.initTTAd(videoAd.activity.getApplicationContext(), videoAd.adSlot.appId, videoAd.adSlot.appName);
                TTAdSdk.getAdManager().createAdNative(videoAd.activity.getApplicationContext())
                        .loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(videoAd.adSlot.positionId).setSupportDeepLink(true)
                                .setExpressViewAcceptedSize(500.0F, 500.0F).setSupportDeepLink(true).setOrientation(videoAd.adSlot.orientation)
                                .build(), videoAd.new FullScreenLoadListener());
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public int getErrorCode() {
        return -2008001;
    }

    public class FullScreenAdCallback extends BaseEntryCallback implements FullScreenVideoAdListener, DownloadStatusListener {

        public FullScreenAdCallback(int groupIndex, int adCount, AdConfig info) {
            super(groupIndex, adCount, info);
        }

        @Override
        public int getSubErrorCode() {
            return -2008002;
        }

        @Override
        public void doRequest() {
            // Uses the wrapper's current positionIndex, not this callback's own position.
            if (resultListener != null) {
                resultListener.onFullScreenVideoAdLoad(loadedAds.get(FullScreenVideoAdWrapper.this.positionIndex));
            }
        }

        //视频广告加载成功回调
        @Override
        public void onFullScreenVideoAdLoad(FullScreenVideoAd ad) {
            // All pending handler messages are cleared before the group check, so a stale group's
            // load also cancels them.
            handler.removeCallbacksAndMessages(null);
            if (groupIndex == FullScreenVideoAdWrapper.this.groupIndex) {
                // hasCompleted turns a repeated load callback into a no-op.
                if (hasCompleted) {
                    return;
                }
                hasCompleted = true;
                // Once an ad has been shown, a later load is neither stored nor reported.
                if (hasShown) {
                    return;
                }
                loadedAds.put(positionIndex, ad);
                // Loads at other positions are only stored, so they are available if the current
                // position moves to them.
                if (positionIndex == FullScreenVideoAdWrapper.this.positionIndex) {
                    startRequest();
                }
                // Event 1 is reported for each accepted load in the current group, whatever its
                // position.
                AdApi.reportEvent(activity, 1, adInfo);
                return;
            }
        }

        @Override
        public void onFullScreenVideoCached() {
            // Unlike the other events, cached and skipped notices do not check the group index.
            if (resultListener != null && positionIndex == FullScreenVideoAdWrapper.this.positionIndex) {
                resultListener.onFullScreenVideoCached();
            }
        }

        @Override
        public void onAdShow() {
            if (groupIndex != FullScreenVideoAdWrapper.this.groupIndex) {
                return;
            }
            if (resultListener != null && positionIndex == FullScreenVideoAdWrapper.this.positionIndex) {
                resultListener.onAdShow();
            }
            AdApi.reportEvent(activity, 2, adInfo);
        }

        @Override
        public void onAdClicked() {
            if (groupIndex != FullScreenVideoAdWrapper.this.groupIndex) {
                return;
            }
            if (resultListener != null && positionIndex == FullScreenVideoAdWrapper.this.positionIndex) {
                resultListener.onAdClicked();
            }
            AdApi.reportEvent(activity, 3, adInfo);
        }

        @Override
        public void onAdClosed() {
            if (groupIndex != FullScreenVideoAdWrapper.this.groupIndex) {
                return;
            }
            if (resultListener != null && positionIndex == FullScreenVideoAdWrapper.this.positionIndex) {
                resultListener.onAdClosed();
            }
            AdApi.reportEvent(activity, 11, adInfo);
        }

        @Override
        public void onError(int errorType, int errorCode, String errorMessage) {
            // Errors pass straight to onAdFailed with no group or position check here.
            onAdFailed(errorType, errorCode, errorMessage);
        }

        @Override
        public void onVideoComplete() {
            if (groupIndex != FullScreenVideoAdWrapper.this.groupIndex) {
                return;
            }
            if (resultListener != null && positionIndex == FullScreenVideoAdWrapper.this.positionIndex) {
                resultListener.onVideoComplete();
            }
            AdApi.reportEvent(activity, 9, adInfo);
        }

        @Override
        public void onVideoSkipped() {
            if (resultListener != null && positionIndex == FullScreenVideoAdWrapper.this.positionIndex) {
                resultListener.onVideoSkipped();
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            // Download and install reports need both the group and the position to match.
            if (groupIndex != FullScreenVideoAdWrapper.this.groupIndex) {
                return;
            }
            if (positionIndex != FullScreenVideoAdWrapper.this.positionIndex) {
                return;
            }
            AdApi.reportEvent(activity, 4, adInfo);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (groupIndex != FullScreenVideoAdWrapper.this.groupIndex) {
                return;
            }
            if (positionIndex != FullScreenVideoAdWrapper.this.positionIndex) {
                return;
            }
            AdApi.reportEvent(activity, 5, adInfo);
        }
    }
}
