/*
 * Abstract Weex ad-view base that creates a full-size RelativeLayout host and keeps the Activity
 * and the script callback for subclasses. It collects the ad code id in an AdCode.Builder.
 * Subclasses call setCodeId before buildCodeModel so that the built AdCode carries that id.
 */
package com.zenridex.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.dralarix.zenridex.model.AdCode;

public abstract class BaseComponent extends WXComponent<RelativeLayout> {

    protected Activity activity;

    protected JSCallback jsCallback;

    /**
     * Both constructors create this builder, so it is never null when setCodeId or buildCodeModel
     * run.
     */
    private AdCode.Builder builder;

    public BaseComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        builder = new AdCode.Builder();
    }

    public BaseComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        builder = new AdCode.Builder();
    }

    @Override
    protected RelativeLayout initComponentHostView(Context context) {
        if (getInstance() != null && getInstance().getContext() instanceof Activity) {
            // When the context is not an Activity, activity stays null and the default host view
            // is used.
            activity = (Activity) getInstance().getContext();
            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            return layout;
        }
        return super.initComponentHostView(context);
    }

    public void setCodeId(String codeId) {
        builder.setCodeId(codeId);
    }

    protected AdCode buildCodeModel() {
        return builder.build();
    }
}
