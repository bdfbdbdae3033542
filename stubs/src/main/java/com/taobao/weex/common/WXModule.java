// Stand-in for the Weex host's com.taobao.weex.common.WXModule: base of native modules; the host sets mWXSDKInstance.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
