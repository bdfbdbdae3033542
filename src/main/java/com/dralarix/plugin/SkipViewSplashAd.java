package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralarix.zenridex.ads.splash.SplashAdListener;

/**
 * Splash ad with its own skip label from SkipViewFactory: skipViews[0] is the skip container and
 * skipViews[2] its label. A subclass that is a View.OnClickListener gets the skip clicks. onShow
 * puts getSplashView() into the ad's frame.
 */
public abstract class SkipViewSplashAd extends AbstractSplashAd {
    public View[] skipViews;

    public SkipViewSplashAd(Activity activity, AdConfig config, AdContainer container, SplashAdListener listener) {
        super(activity, config, container, listener);
    }

    /**
     * Creates the skip views afresh.
     */
    public void prepareViews() {
        skipViews = SkipViewFactory.createSkipViews(activity, config);
        if (skipViews != null && this instanceof View.OnClickListener) {
            skipViews[0].setOnClickListener((View.OnClickListener) this);
        }
    }

    /**
     * Puts the skip container over the splash view, which must already be built.
     */
    public void setupViews() {
        View splashView = getSplashView();
        View skip = getSkipContainer();
        if (splashView instanceof ViewGroup && skip != null && skip != splashView && skip.getParent() == null) {
            ((ViewGroup) splashView).addView(skip);
        }
    }

    public View getSkipContainer() {
        return skipViews != null ? skipViews[0] : null;
    }

    public TextView getSkipTextView() {
        return skipViews != null ? (TextView) skipViews[2] : null;
    }

    /**
     * The view shown in the frame: the skip container, unless the subclass draws the ad itself.
     */
    public View getSplashView() {
        return getSkipContainer();
    }

    @Override
    public View createView() {
        return getSplashView();
    }

    /**
     * Starts a request that is checked against the block rules; nothing to prepare here.
     */
    public void load() {
    }

    /**
     * Goes on with a request the block rules let through; nothing more to do here.
     */
    public void continueLoad() {
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public boolean isBidding() {
        return false;
    }

    public int getAdType() {
        return config.skipMode;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isAutoShow() {
        return true;
    }
}
