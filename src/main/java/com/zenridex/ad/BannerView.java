/*
 * Weex component that loads a banner into its own host view and forwards SDK callbacks to script
 * as JSON events. load stores the callback and the code id, then hands the built AdCode and the
 * host view to the SDK, with this object as the listener. Later events reach script only if a
 * callback was stored, and invokeAndKeepAlive keeps that callback usable for repeated events.
 */
package com.zenridex.ad;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.dralarix.zenridex.FusionAdSDK;
import com.dralarix.zenridex.ads.banner.BannerAd;
import com.dralarix.zenridex.ads.banner.BannerAdListener;

public class BannerView extends BaseComponent implements BannerAdListener {

    public BannerView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public BannerView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @JSMethod(uiThread = true)
    public void load(String codeId, JSCallback jsCallback) {
        this.jsCallback = jsCallback;
        setCodeId(codeId);
        // activity is null if the host view was created without an Activity context.
        FusionAdSDK.loadBannerAd(activity, buildCodeModel(), getHostView(), this);
    }

    @Override
    public void onBannerAdLoad(BannerAd ad) {

    }

    /**
     * Only errorCode is passed to script; type is dropped.
     */
    @Override
    public void onError(int type, int errorCode, String errorMessage) {
        if(jsCallback != null) {
            JSONObject object = AdManager.buildErrorAdEvent(AdConfigs.AD_TYPE_BANNER, errorCode, errorMessage);
            jsCallback.invokeAndKeepAlive(object);
        }
    }

    @Override
    public void onAdClicked(View view) {
        if(jsCallback != null) {
            JSONObject object = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_BANNER, AdConfigs.onAdClick);
            jsCallback.invokeAndKeepAlive(object);
        }
    }

    @Override
    public void onAdShow() {
        if(jsCallback != null) {
            // Each show sends two events in order, loaded and then show, so script sees onAdLoaded
            // only once the banner is displayed.
            JSONObject object = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_BANNER, AdConfigs.onAdLoaded);
            jsCallback.invokeAndKeepAlive(object);

            object = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_BANNER, AdConfigs.onAdShow);
            jsCallback.invokeAndKeepAlive(object);
        }
    }
}
