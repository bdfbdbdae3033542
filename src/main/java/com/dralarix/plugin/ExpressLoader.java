/*
 * load initialises the Kuaishou SDK and requests draw ads; onDrawAdLoad wraps each KsDrawAd in a
 * DrawVideoAd and sends the whole list to the listener first. It then builds each ad's view and
 * reports success or failure per ad. Each DrawVideoAd registers itself for the ad's interaction
 * events, so clicks, exposure and playback states reach the same listener. Errors carry source 10.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.dralarix.zenridex.ads.video.NativeExpressVideoAd;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou draw video ads (skipMode 10) for adStyle 9 and 7. Each ad is handed on as a
 * NativeExpressVideoAd; its view is made at once, which renders it.
 */
public class ExpressLoader implements KsLoadManager.DrawAdListener {
    public Activity activity;
    public AdConfig config;
    public NativeExpressVideoAdListener listener;

    public ExpressLoader(Activity activity, AdConfig config, NativeExpressVideoAdListener listener) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
    }

    /**
     * A failure before the request is left to the caller's time-out.
     */
    public void load() {
        try {
            AdSdkManager.initKsAd(activity.getApplicationContext(), config.appId, config.appName);
            // An unparsable positionId leaves 0, and the request still goes out with that id.
            long posId = 0L;
            try {
                posId = Long.parseLong(config.positionId);
            } catch (Exception e) {
            }
            // An adCount of 0 or below requests one ad.
            KsScene scene = new KsScene.Builder(posId).adNum(config.adCount > 0 ? config.adCount : 1).build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(10, code, msg);
        }
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> ads) {
        if (ads == null || ads.isEmpty()) {
            // Goes through onError, so the empty case reaches the listener with source 10 and its
            // own code.
            onError(-1007010001, "ads is empty");
            return;
        }
        List<DrawVideoAd> videoAds = new ArrayList<>();
        for (KsDrawAd ad : ads) {
            videoAds.add(new DrawVideoAd(ad));
        }
        if (listener != null) {
            // The list is delivered before any view exists; the render result of each ad follows
            // in the loop below.
            listener.onNativeExpressVideoAdLoad(new ArrayList<NativeExpressVideoAd>(videoAds));
        }
        for (DrawVideoAd videoAd : videoAds) {
            // The view is built with the loader's activity; a null view counts as a render
            // failure.
            videoAd.view = videoAd.ad.getDrawView(activity);
            if (listener != null) {
                if (videoAd.view != null) {
                    listener.onRenderSuccess(videoAd);
                } else {
                    listener.onRenderFail(videoAd);
                }
            }
        }
    }

    /**
     * An inner class, so every callback reaches the loader's listener; view stays null until
     * onDrawAdLoad fills it.
     */
    public class DrawVideoAd implements NativeExpressVideoAd, KsDrawAd.AdInteractionListener {
        public KsDrawAd ad;
        public View view;

        public DrawVideoAd(KsDrawAd ad) {
            this.ad = ad;
            // Registering in the constructor routes all of this ad's interaction events to this
            // object from creation on.
            ad.setAdInteractionListener(this);
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked(this, view);
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (listener != null) {
                listener.onVideoAdStartPlay(this);
            }
        }

        @Override
        public void onVideoPlayPause() {
            if (listener != null) {
                listener.onVideoAdPaused(this);
            }
        }

        @Override
        public void onVideoPlayResume() {
            if (listener != null) {
                listener.onVideoAdContinuePlay(this);
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if (listener != null) {
                listener.onVideoAdComplete(this);
            }
        }

        @Override
        public void onVideoPlayError() {
            if (listener != null) {
                // The SDK callback gives no code or message, so 0 and a fixed text are sent.
                listener.onVideoError(this, 0, "video play error");
            }
        }

        @Override
        public void destroy() {
            // Only drops the view reference; the KsDrawAd is not released here.
            view = null;
        }
    }
}
