/*
 * Two JS-callable setters, run on the UI thread, each pass their argument unchanged to static
 * settings in the news SDK.
 */
package com.zenridex.news;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.dralarix.newssdk.NewsSDK;
import com.dralarix.newssdk.model.NewsCode;

public class NewsModule extends WXModule {

    /**
     * 是否需要奖励
     */
    @JSMethod(uiThread = true)
    public void setNeedReward(boolean isNeedReward) {
        NewsSDK.setNeedReward(isNeedReward);
    }

    /**
     * 设置有效期
     */
    @JSMethod(uiThread = true)
    public void setValidDuration(long validDuration) {
        NewsCode.setValidDuration(validDuration);
    }

}
