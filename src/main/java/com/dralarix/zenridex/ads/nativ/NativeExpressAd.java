/*
 * Template-drawn ad: render it, then add getNativeExpressView to the layout.
 */
package com.dralarix.zenridex.ads.nativ;

import android.view.View;

public interface NativeExpressAd {
    void render();

    View getNativeExpressView();

    void destroy();
}
