/*
 * Abstract Weex component whose host view is built for Activity contexts. If the instance's
 * context is an Activity, it keeps that Activity in a public field for subclasses and returns a
 * new RelativeLayout that matches its parent in both directions. Otherwise it falls back to the
 * WXComponent default host view.
 */
package app.weex.component;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * weex组件基类，宿主视图为铺满的RelativeLayout
 */

public abstract class ActivityComponent extends WXComponent<RelativeLayout> {

    /**
     * Set only in initComponentHostView and only for an Activity context, so it is null before the
     * host view exists or when the context is something else.
     */
    public Activity activity;

    /**
     * Never assigned in this class; subclasses store the script callback here.
     */
    public JSCallback jsCallback;


    public ActivityComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public ActivityComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }


    @Override
    public RelativeLayout initComponentHostView(Context context) {
        if (getInstance() != null && getInstance().getContext() instanceof Activity) {
            activity = (Activity) getInstance().getContext();
            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            return layout;
        }
        return super.initComponentHostView(context);
    }
}
