/*
 * Loads one interstitial for a code id, shows it as soon as it loads, and reports each SDK
 * callback to script as a JSON event. The Activity is held weakly, so if it is gone when the ad
 * loads, the ad is neither reported nor shown. All events go through invokeAndKeepAlive, so one
 * callback receives the whole sequence from loaded to closed.
 */
package com.zenridex.ad;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.dralarix.zenridex.FusionAdSDK;
import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;
import com.dralarix.zenridex.model.AdCode;

public class InterAd extends BaseAd implements InterstitialAdListener {

    public InterAd(Activity activity) {
        super(activity);
    }

    public void loadInter(String codeId, JSCallback jsCallback) {
        this.jsCallback = jsCallback;
        AdCode code = new AdCode.Builder().setCodeId(codeId).build();
        // getActivity() returns null here if the Activity has already been released.
        FusionAdSDK.loadInterstitialAd(getActivity(), code, this);
    }

    @Override
    public void onInterstitialAdLoad(InterstitialAd interstitialAd) {
        // The loaded event is sent before show is called, so script gets onAdLoaded ahead of
        // onAdShow.
        if (getActivity() != null && interstitialAd != null) {
            if(jsCallback != null) {
                JSONObject object = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_INTER, AdConfigs.onAdLoaded);
                jsCallback.invokeAndKeepAlive(object);
            }
            interstitialAd.show(getActivity());
        }
    }

    @Override
    public void onError(int type, int errorCode, String errorMessage) {
        if(jsCallback != null) {
            // Only errorCode is reported; type is dropped.
            JSONObject object = AdManager.buildErrorAdEvent(AdConfigs.AD_TYPE_INTER, errorCode, errorMessage);
            jsCallback.invokeAndKeepAlive(object);
        }
    }

    @Override
    public void onAdClicked() {
        if(jsCallback != null) {
            JSONObject object = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_INTER, AdConfigs.onAdClick);
            jsCallback.invokeAndKeepAlive(object);
        }
    }

    @Override
    public void onAdShow() {
        if(jsCallback != null) {
            JSONObject object = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_INTER, AdConfigs.onAdShow);
            jsCallback.invokeAndKeepAlive(object);
        }
    }

    @Override
    public void onAdClosed() {
        if(jsCallback != null) {
            JSONObject object = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_INTER, AdConfigs.onAdClosed);
            jsCallback.invokeAndKeepAlive(object);
        }
    }
}
