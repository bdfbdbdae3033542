package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dralarix.zenridex.ads.splash.SplashAd;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

/**
 * Shared state for splash ads. frameContainer, when present, must be a ContainerProvider, because every
 * accessor casts to that type.
 */
public abstract class BaseSplashAd implements SplashAd, Showable {
    public String tag = getDefaultTag();
    public Activity activity;
    public AdConfig config;
    public AdContainer frameContainer;
    /** This ad's own frame; the provider only keeps the newest one of the request. */
    public ViewGroup frame;
    public SplashAdListener listener;

    /**
     * The container is bound to the activity in the constructor, so the container getters should
     * only be used after construction.
     */
    public BaseSplashAd(Activity activity, AdConfig adConfig, AdContainer adContainer, SplashAdListener splashAdListener) {
        this.config = adConfig;
        this.activity = activity;
        this.frameContainer = adContainer;
        this.listener = splashAdListener;
        if (this.frameContainer != null) {
            ((ContainerProvider) this.frameContainer).addFrame(activity);
            this.frame = ((ContainerProvider) this.frameContainer).getFrame();
        }
    }

    /**
     * Returns null when no container was supplied. The two getters below behave the same way.
     */
    public ViewGroup getAdContainer() {
        if (this.frameContainer != null) {
            return ((ContainerProvider) this.frameContainer).getRoot();
        }
        return null;
    }

    public ViewGroup getLogoContainer() {
        return this.frame;
    }

    public View getSkipView() {
        if (this.frameContainer != null) {
            return ((ContainerProvider) this.frameContainer).getTarget();
        }
        return null;
    }

    /**
     * The tag is evaluated during field initialisation, before the constructor runs. An override
     * must not read subclass fields.
     */
    public String getDefaultTag() {
        return AbstractSplashAd.class.getSimpleName();
    }
}
