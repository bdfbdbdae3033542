/*
 * Weex component that loads a splash ad into its own host view and relays SDK events as JSON to
 * the JS callback given to load, keeping the callback alive for every event. The canJump flag is
 * cleared on activity pause. It decides whether a close event fires when the SDK closes the ad or
 * when the activity resumes, so a close that happens while paused is reported on return instead.
 */
package com.zenridex.ad;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.dralarix.zenridex.FusionAdSDK;
import com.dralarix.zenridex.ads.splash.SplashAd;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

public class SplashView extends BaseComponent implements SplashAdListener {

    public SplashView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public SplashView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    /**
     * True unless the activity has paused since the last close or resume was handled.
     */
    private boolean canJump = true;

    @JSMethod(uiThread = true)
    public void load(String codeId, JSCallback callback) {
        this.jsCallback = callback;
        setCodeId(codeId);

        // The component's host view is handed to the SDK as the container for the ad. The
        // annotation makes this run on the UI thread.
        FusionAdSDK.loadSplashAd(activity, buildCodeModel(), getHostView(), null, this);
    }

    @Override
    public void onError(int type, int errorCode, String errorMessage) {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildErrorAdEvent(AdConfigs.AD_TYPE_SPLASH, errorCode, errorMessage);
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onSplashAdLoad(SplashAd splashAd) {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_SPLASH, AdConfigs.onAdLoaded);
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onAdClicked() {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_SPLASH, AdConfigs.onAdClick);
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onAdShow() {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_SPLASH, AdConfigs.onAdShow);
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onAdClosed() {
        // Trace: pause sets false; if the SDK then closes, nothing fires and the flag becomes
        // true, so the next resume fires the close.
        if (canJump) {
            fireCloseEvent();
        }
        canJump = true;
    }

    private void fireCloseEvent() {
        if (jsCallback != null) {
            JSONObject response = AdManager.buildNormalAdEvent(AdConfigs.AD_TYPE_SPLASH, AdConfigs.onAdClosed);
            jsCallback.invokeAndKeepAlive(response);
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Pause then resume with no close: the flag is false here, so no event is sent; it turns
        // true, and the later onAdClosed fires the close.
        if (canJump) {
            fireCloseEvent();
        }
        canJump = true;
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        canJump = false;
    }

}
