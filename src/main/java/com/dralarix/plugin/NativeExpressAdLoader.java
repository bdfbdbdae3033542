/*
 * Loads native express ads for a NativeExpressAdListener, one config at a time within the
 * AdLoader's current group. loadAd picks a loader by renderType and skipMode and pairs it with an
 * ExpressLoadCallback that records the group and position it was started for. The callback caches
 * each loaded list by position, gives the listener the list at the loader's adIndex, and destroys
 * lists that are stale or not chosen. Events reach the listener only when both group and position
 * are current. Show, click and render failure are reported through AdApi whenever the group is
 * current.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.dralarix.zenridex.ads.nativ.NativeExpressAd;
import com.dralarix.zenridex.ads.nativ.NativeExpressAdListener;

import java.util.List;

/**
 * Loads native express ads group by group. renderType 2 draws native ads in a web view
 * (WebExpressAdLoader); renderType 1 uses the network's own express ads (TT, GDT, DoNews templates).
 * Configs of another kind are not requested.
 */
public class NativeExpressAdLoader extends AdLoader<NativeExpressAd, NativeExpressAdListener> {

    public NativeExpressAdLoader(Activity activity, NativeExpressAdListener listener) {
        super(activity, listener);
    }

    @Override
    public int getAdType() {
        return -2004001;
    }

    @Override
    public void loadAd(AdConfig config) {
        // renderType 2 accepts any skipMode, while renderType 1 needs skipMode 2, 3 or 9. Any
        // other config creates no callback and leaves adCount unchanged.
        if (config.renderType == 2) {
            // The callback takes adCount before the increment, so two configs loaded in one group
            // get positions n and n+1.
            ExpressLoadCallback callback = new ExpressLoadCallback(groupIndex, adCount, config);
            WebExpressAdLoader loader = new WebExpressAdLoader(activity, config, callback);
            // The web and TT loaders send download progress to the callback. The GDT and template
            // loaders get no download listener here.
            loader.downloadListener = callback;
            callback.startTimeout();
            adCount++;
            loader.loadByType();
        } else if (config.renderType == 1 && (config.skipMode == 2 || config.skipMode == 3 || config.skipMode == 9)) {
            ExpressLoadCallback callback = new ExpressLoadCallback(groupIndex, adCount, config);
            callback.startTimeout();
            adCount++;
            if (config.skipMode == 3) {
                TTExpressAdLoader loader = new TTExpressAdLoader(activity, config, callback);
                loader.downloadListener = callback;
                loader.load();
            } else if (config.skipMode == 2) {
                new GdtExpressAdLoader(activity, config, callback).load();
            } else {
                new TemplateAdProvider(activity, config, callback).load();
            }
        }
    }

    /**
     * Callbacks of one config. Only the ads of the current position reach the listener; every
     * event of the current group is reported.
     */
    public class ExpressLoadCallback extends LoadCallbackBase implements ExpressLoaderListener, DownloadStatusListener {

        public ExpressLoadCallback(int group, int position, AdConfig config) {
            super(group, position, config);
        }

        @Override
        public int getTimeout() {
            return -2004002;
        }

        public final boolean isCurrent() {
            // Both group and position must match, because an ad of the current group at another
            // position is not the one being shown.
            return groupIndex == NativeExpressAdLoader.this.groupIndex && adIndex == NativeExpressAdLoader.this.adIndex;
        }

        @Override
        public void onNativeExpressAdLoad(List<NativeExpressAd> list) {
            // The timeout is cleared first, in every case.
            handler.removeCallbacksAndMessages(null);
            // A list is kept only if it comes from the current group, this callback has not ended
            // and loading is not set. Otherwise its ads are destroyed at once.
            if (groupIndex == NativeExpressAdLoader.this.groupIndex && !ended && !loading) {
                ended = true;
                adCache.put(adIndex, list);
                if (adIndex == NativeExpressAdLoader.this.adIndex) {
                    startRequest();
                }
                // Event 1 is reported even when this position is not the current one.
                AdApi.reportEvent(activity, 1, adConfig);
            } else {
                destroyAds(list);
            }
        }

        @Override
        public void request() {
            if (listener != null) {
                listener.onNativeExpressAdLoad(adCache.get(NativeExpressAdLoader.this.adIndex));
            }
            // After delivery, every cached list except the chosen position's is destroyed; the
            // chosen list is left to the listener.
            for (int i = 0; i < adCache.size(); i++) {
                if (adCache.keyAt(i) != NativeExpressAdLoader.this.adIndex) {
                    destroyAds(adCache.valueAt(i));
                }
            }
        }

        public final void destroyAds(List<NativeExpressAd> ads) {
            if (ads != null) {
                for (NativeExpressAd ad : ads) {
                    ad.destroy();
                }
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressAd ad) {
            if (listener != null && isCurrent()) {
                listener.onRenderSuccess(ad);
            }
        }

        @Override
        public void onRenderFail(NativeExpressAd ad) {
            if (groupIndex == NativeExpressAdLoader.this.groupIndex) {
                if (listener != null && isCurrent()) {
                    listener.onRenderFail(ad);
                }
                // Render failures of the current group are reported at any position, with code
                // -2004003 passed through PluginUtils for both the code and the message.
                AdApi.reportFailure(activity, 7, adConfig, PluginUtils.mapErrorCode(-2004003), PluginUtils.buildErrorMessage(adConfig.skipMode, -2004003, "render fail"));
            }
        }

        @Override
        public void onAdShow(NativeExpressAd ad) {
            if (groupIndex == NativeExpressAdLoader.this.groupIndex) {
                if (listener != null && isCurrent()) {
                    listener.onAdShow(ad);
                }
                AdApi.reportEvent(activity, 2, adConfig);
            }
        }

        @Override
        public void onAdClicked(NativeExpressAd ad, View view) {
            if (groupIndex == NativeExpressAdLoader.this.groupIndex) {
                if (listener != null && isCurrent()) {
                    listener.onAdClicked(ad, view);
                }
                // captureVisibleRect runs on the clicked view before event 3 is reported.
                adConfig.captureVisibleRect(view);
                AdApi.reportEvent(activity, 3, adConfig);
            }
        }

        @Override
        public void onAdClosed(NativeExpressAd ad) {
            // Unlike show and click, a close is only forwarded and never reported.
            if (listener != null && isCurrent()) {
                listener.onAdClosed(ad);
            }
        }

        @Override
        public void onError(int skipMode, int code, String msg) {
            onFail(skipMode, code, msg);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            // Download finished (event 4) and installed (event 5) are reported only for the
            // current position. Show and click need only the current group.
            if (isCurrent()) {
                AdApi.reportEvent(activity, 4, adConfig);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (isCurrent()) {
                AdApi.reportEvent(activity, 5, adConfig);
            }
        }
    }
}
