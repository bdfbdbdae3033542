/*
 * Script-callable module that starts interstitial and reward-video loads on the UI thread. Each
 * call builds a new ad object from the instance's context cast to Activity, and that object
 * reports back through the given callback.
 */
package com.zenridex.ad;

import android.app.Activity;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class AdModule extends WXModule {
    @JSMethod(uiThread = true)
    public void loadInter(String codeId, JSCallback jsCallback) {
        // The cast throws ClassCastException if the instance context is not an Activity.
        Activity activity = (Activity) mWXSDKInstance.getContext();
        new InterAd(activity).loadInter(codeId, jsCallback);
    }

    @JSMethod(uiThread = true)
    public void loadRewardVideo(String codeId, JSCallback jsCallback) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        new RwdVideoAd(activity).loadRewardVideo(codeId, jsCallback);
    }

    @JSMethod(uiThread = true)
    public void loadRewardVideo(String codeId, String userId, String record, JSCallback jsCallback) {
        Activity activity = (Activity) mWXSDKInstance.getContext();
        new RwdVideoAd(activity).loadRewardVideo(codeId, userId, record, jsCallback);
    }
}
