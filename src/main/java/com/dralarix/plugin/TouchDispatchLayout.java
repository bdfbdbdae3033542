/*
 * A RelativeLayout that offers each touch event to its dispatch listener, cast to AdCore, before
 * normal dispatch. If onTouch returns true the event is consumed there; otherwise, or with no
 * listener, it goes through the usual child dispatch.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchDispatchLayout extends RelativeLayout {
    public TouchDispatchListener dispatchListener;

    public TouchDispatchLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return null != this.dispatchListener && ((AdCore) this.dispatchListener).onTouch(e) ? true : super.dispatchTouchEvent(e);
    }

    public void setDispatchListener(TouchDispatchListener listener) {
        this.dispatchListener = listener;
    }
}
