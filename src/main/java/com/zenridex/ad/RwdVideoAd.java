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
     * Set at most once per instance and never cleared, so a reused instance emits the verified
     * event only for its first video.
     */
    private boolean isVideoVerified = false;

    public RwdVideoAd(Activity activity) {
        super(activity);
    }

    public void loadRewardVideo(String codeId, JSCallback callback) {
        // Replaces any earlier callback; events from a still-running previous load go to the new
        // callback.
        this.jsCallback = callback;

        // Orientation 1 is passed as is to the SDK builder.
        AdCode adCode = new AdCode.Builder().setOrientation(1).setCodeId(codeId).build();

        FusionAdSDK.loadRewardVideoAd(getActivity(), adCode, this);
    }

    public void loadRewardVideo(String codeId, String userId, String ext, JSCallback callback) {
        this.jsCallback = callback;

        AdCode adCode = new AdCode.Builder().setOrientation(1).setCodeId(codeId).setUserId(userId).setExt(ext).build();

        FusionAdSDK.loadRewardVideoAd(getActivity(), adCode, this);
    }

    @Override
    public void onError(int type, int errorCode, String errorMessage) {
        if (jsCallback != null) {
            // All events from this class use ad type 6; errors and normal events differ only in
            // the builder used.
            JSONObject response = AdManager.buildErrorAdEvent(6, errorCode, errorMessage);
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd) {
        if (rewardVideoAd != null && getActivity() != null) {
            if (jsCallback != null) {
                JSONObject response = AdManager.buildNormalAdEvent(6, 1);
                jsCallback.invokeAndKeepAlive(response);
            }

            // The ad is shown right after load, so the load event always reaches JS before the
            // show event.
            rewardVideoAd.show(getActivity());
        }
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onAdShow() {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(6, 2);
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onAdClicked() {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(6, 3);
            jsCallback.invokeAndKeepAlive(response);
        }

        // A click, completion or reward each counts as verification; whichever comes first
        // triggers event 8.
        onVideoVerify();
    }

    @Override
    public void onAdClosed() {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(6, 5);
            // Close uses invoke, not invokeAndKeepAlive, so this is the last event the callback
            // can deliver.
            jsCallback.invoke(response);
        }
    }

    @Override
    public void onVideoComplete() {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(6, 6);
            jsCallback.invokeAndKeepAlive(response);
        }

        onVideoVerify();
    }

    @Override
    public void onVideoError() {
        if (jsCallback != null) {
            // Fixed code 1001 marks a video resource error, as distinct from codes passed in by
            // the SDK.
            JSONObject response = AdManager.buildErrorAdEvent(6, 1001, "视频资源错误");
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onReward(String data) {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildRewardAdEvent(6, 7, data);
            jsCallback.invokeAndKeepAlive(response);
        }

        onVideoVerify();
    }

    @Override
    public void onVideoVerify() {
        // Guards against event 8 firing again when click, completion and reward all occur.
        if (isVideoVerified) {
            return;
        }

        isVideoVerified = true;

        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(6, 8);
            jsCallback.invokeAndKeepAlive(response);
        }
    }

}
