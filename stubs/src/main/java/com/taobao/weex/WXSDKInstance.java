// Stand-in for the Weex host's com.taobao.weex.WXSDKInstance (uni-app runtime): one page instance bound to a Context.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context mContext;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
