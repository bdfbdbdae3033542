package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.dralarix.zenridex.ads.splash.SplashAdListener;

/**
 * Base of the splash ads whose network puts its view into the frame itself; a subclass that gets
 * the view handed over returns it from createView so that onShow adds it.
 */
public abstract class SdkDrawnSplashAd extends AbstractSplashAd {

    public SdkDrawnSplashAd(Activity activity, AdConfig config, AdContainer container, SplashAdListener listener) {
        super(activity, config, container, listener);
    }

    @Override
    public View createView() {
        return null;
    }
}
