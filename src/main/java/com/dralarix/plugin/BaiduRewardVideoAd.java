/*
 * Adapts the com.baidu.mobads reward video ad to the plugin's RewardVideoAd interface. The
 * constructor first initializes the SDK with the slot's app id, then creates the wrapped ad from
 * the slot's position id and an inner listener. That listener turns each SDK event into calls on
 * the callback, cast to RewardVideoAdWrapper.RewardCallback. Loading completes in
 * onVideoDownloadSuccess, which hands this object back through onAdLoaded. show plays only once
 * the wrapped ad reports ready.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dralarix.zenridex.ads.rewardvideo.RewardVideoAd;

public class BaiduRewardVideoAd implements RewardVideoAd {
    /**
     * Bound to the main looper, so error callbacks posted here run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public RewardVideoCallback listener;
    public com.baidu.mobads.rewardvideo.RewardVideoAd baiduAd;

    public BaiduRewardVideoAd(Activity activity, AdConfig adSlot, RewardVideoCallback callback) {
        AdSdkManager.initBaiduAd(adSlot.appId);
        this.listener = callback;
        baiduAd = new com.baidu.mobads.rewardvideo.RewardVideoAd(activity, adSlot.positionId, new BaiduRewardListener());
    }

    public void show(Activity activity) {
        // If the ad is missing or not ready, the call does nothing and no callback fires.
        if (null != baiduAd && baiduAd.isReady()) {
            baiduAd.show();
        }
    }

    /**
     * 激励视频广告完整版的生命周期接口回调
     */
    public class BaiduRewardListener implements com.baidu.mobads.rewardvideo.RewardVideoAd.RewardVideoAdListener {

        public void onAdShow() {
            if (null != listener) {
                ((RewardVideoAdWrapper.RewardCallback) listener).onShow();
            }
        }

        /**
         * A click also grants the reward, as playCompletion does, so a single viewing can call
         * onReward twice.
         */
        public void onAdClick() {
            if (null != listener) {
                ((RewardVideoAdWrapper.RewardCallback) listener).onClick();
                ((RewardVideoAdWrapper.RewardCallback) listener).onReward();
            }
        }

        public void onAdClose(float playScale) {
            if (null != listener) {
                ((RewardVideoAdWrapper.RewardCallback) listener).onClose();
            }

        }

        /**
         * onCached is always called before onAdLoaded.
         */
        public void onVideoDownloadSuccess() {
            if (null != listener) {
                ((RewardVideoAdWrapper.RewardCallback) listener).onCached();
                ((RewardVideoAdWrapper.RewardCallback) listener).onAdLoaded(BaiduRewardVideoAd.this);
            }
        }

        public void playCompletion() {
            if (null != listener) {
                ((RewardVideoAdWrapper.RewardCallback) listener).onComplete();
                ((RewardVideoAdWrapper.RewardCallback) listener).onReward();
            }
        }

        public void onVideoDownloadFailed() {
            if (null != listener) {
                ((RewardVideoAdWrapper.RewardCallback) listener).onVideoError();
            }
        }

        public void onAdFailed(final String msg) {
            if (null != listener) {
                // Dropping queued messages first means that when failures arrive in quick
                // succession, only the last one still pending reaches onError.
                handler.removeCallbacksAndMessages(null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(8, -1004002001, msg);
                    }
                });
            }
        }
    }
}
