/*
 * Bridges a reward-video ad SDK to Weex JavaScript. A load method stores the JS callback and
 * requests an ad with this object as listener, and each SDK event then becomes a JSON event for
 * that callback. A loaded ad is shown at once. Click, completion and reward each route into
 * onVideoVerify, which the isVideoVerified flag limits to one verify event.
 */
package com.zenridex.ad;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.dralarix.zenridex.FusionAdSDK;
import com.dralarix.zenridex.ads.rewardvideo.RewardVideoAd;
import com.dralarix.zenridex.ads.rewardvideo.RewardVideoAdListener;
import com.dralarix.zenridex.model.AdCode;

public class RwdVideoAd extends BaseAd implements RewardVideoAdListener {

    /**
     * Set on the first verify and never reset in this class, so a later load on the same instance
     * produces no second verify event.
     */
    private boolean isVideoVerified = false;

    public RwdVideoAd(Activity activity) {
        super(activity);
    }

    public void loadRewardVideo(String codeId, JSCallback callback) {
        // Overwrites any earlier callback, so events still arriving from a previous request go to
        // the newest callback.
        this.jsCallback = callback;

        AdCode adCode = new AdCode.Builder().setOrientation(1).setCodeId(codeId).build();

        FusionAdSDK.loadRewardVideoAd(getActivity(), adCode, this);
    }

    /**
     * Same flow as the two-argument load, but the user id and extra string are also put into the
     * ad code.
     */
    public void loadRewardVideo(String codeId, String userId, String ext, JSCallback callback) {
        this.jsCallback = callback;

        AdCode adCode = new AdCode.Builder().setOrientation(1).setCodeId(codeId).setUserId(userId).setExt(ext).build();

        FusionAdSDK.loadRewardVideoAd(getActivity(), adCode, this);
    }

    @Override
    public void onError(int type, int errorCode, String errorMessage) {
        // The type argument is not used; only the error code and message reach JS.
        if (jsCallback != null) {
            JSONObject response = AdManager.buildErrorAdEvent(AdConfigs.AD_TYPE_REWARD_VIDEO, errorCode, errorMessage);
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd) {
        // With no ad or no activity, nothing is sent and nothing is shown. The loaded event goes
        // out before show is called.
        if (rewardVideoAd != null && getActivity() != null) {
            if (jsCallback != null) {
                JSONObject response = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_REWARD_VIDEO, AdConfigs.onAdLoaded);
                jsCallback.invokeAndKeepAlive(response);
            }

            rewardVideoAd.show(getActivity());
        }
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onAdShow() {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_REWARD_VIDEO, AdConfigs.onAdShow);
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onAdClicked() {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_REWARD_VIDEO, AdConfigs.onAdClick);
            jsCallback.invokeAndKeepAlive(response);
        }

        // A click, completion or reward each counts as verification; whichever comes first
        // triggers onAdVideoVerify.
        onVideoVerify();
    }

    @Override
    public void onAdClosed() {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_REWARD_VIDEO, AdConfigs.onAdClosed);
            // Uses Weex's one-shot invoke, unlike the keep-alive calls for every other event, so
            // the JS side may release this callback after close.
            jsCallback.invoke(response);
        }
    }

    @Override
    public void onVideoComplete() {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_REWARD_VIDEO, AdConfigs.onAdVideoComplete);
            jsCallback.invokeAndKeepAlive(response);
        }

        onVideoVerify();
    }

    @Override
    public void onVideoError() {
        if (jsCallback != null) {
            // Fixed code 1001 and a fixed message, since this SDK callback carries no error
            // details.
            JSONObject response = AdManager.buildErrorAdEvent(AdConfigs.AD_TYPE_REWARD_VIDEO, 1001, "视频资源错误");
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onReward(String data) {
        if (jsCallback != null) {
            // The reward event is sent before the verify check, so JS receives reward first and
            // then, if no click or completion came earlier, verify.
            JSONObject response = AdManager.buildRewardAdEvent(AdConfigs.AD_TYPE_REWARD_VIDEO, AdConfigs.onAdReward, data);
            jsCallback.invokeAndKeepAlive(response);
        }

        onVideoVerify();
    }

    @Override
    public void onVideoVerify() {
        // Guards against onAdVideoVerify firing again when click, completion and reward all occur.
        if (isVideoVerified) {
            return;
        }

        // Set even when jsCallback is null, so a verify with no callback still uses up the single
        // event.
        isVideoVerified = true;

        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_REWARD_VIDEO, AdConfigs.onAdVideoVerify);
            jsCallback.invokeAndKeepAlive(response);
        }
    }

}
