/*
 * Loads entry elements through KsAdSDK, and only for configs whose adStyle is 10. loadAd tags each
 * request with the loader's current groupIndex and an increasing adCount, then starts the SDK
 * load. The callback caches the SDK's reply by position, and passes it to the listener only when
 * that position is the one the loader is currently waiting on.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.dralarix.zenridex.ads.entry.EntryElement;
import com.dralarix.zenridex.ads.entry.EntryElementListener;

import java.util.List;

public class EntryAdLoader extends AdLoader<EntryElement, EntryElementListener> {


    public EntryAdLoader(Activity act, EntryElementListener listener) {
        super(act, listener);
    }

    @Override
    public void loadAd(AdConfig config) {
        if (config.adStyle == 10) {
            EntryLoadCallback callback = new EntryLoadCallback(groupIndex, adCount, config);
            EntryLoadRequest request = new EntryLoadRequest(activity, config, callback);
            // startTimeout runs before any SDK call, so it still runs when the setup below throws
            // and the exception is swallowed.
            callback.startTimeout();
            adCount++;
            try {
                AdSdkManager.initKsAd(request.activity.getApplicationContext(), request.adSlot.appId, request.adSlot.appName);
                long posId = 0L;
                // A positionId that does not parse as a long leaves posId at 0 instead of stopping
                // the load.
                try {
                    posId = Long.parseLong(request.adSlot.positionId);
                } catch (Exception e) {
                }
                KsScene scene = new KsScene.Builder(posId).build();
                int width = request.adSlot.imageWidth;
                // 未配置宽度时使用屏幕宽度
                scene.setWidth(width <= 0 ? ScreenUtils.getScreenWidth(request.activity) : width);
                KsAdSDK.getLoadManager().loadEntryElement(scene, request.new EntryLoadCallback());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getAdType() {
        return -2009001;
    }

    public class EntryLoadCallback extends LoadCallbackBase implements EntryElementListener {

        public EntryLoadCallback(int group, int position, AdConfig config) {
            super(group, position, config);
        }

        @Override
        public void request() {
            if (listener != null) {
                // request hands the listener the list cached at the loader's current adIndex, not
                // at this callback's own index.
                listener.onEntryLoad(adCache.get(EntryAdLoader.this.adIndex));
            }
        }

        @Override
        public void onEntryLoad(List<EntryElement> ads) {
            // Pending handler messages are cleared first, so even a reply that is then ignored as
            // stale still cancels them.
            handler.removeCallbacksAndMessages(null);
            // A reply from an older group, or one arriving after the request has ended, is
            // ignored; if loading is set, the request is still marked ended but nothing is cached
            // or reported.
            if (groupIndex == EntryAdLoader.this.groupIndex) {
                if (!ended) {
                    ended = true;
                    if (!loading) {
                        adCache.put(adIndex, ads);
                        // Delivery happens only for the slot the loader is currently waiting on;
                        // other slots stay cached.
                        if (adIndex == EntryAdLoader.this.adIndex) {
                            startRequest();
                        }
                        AdApi.reportEvent(activity, 1, adConfig);
                    }
                }
            }
        }

        @Override
        public void onError(int errorType, int errorCode, String errorMsg) {
            // SDK errors go unchanged to the inherited onFail.
            onFail(errorType, errorCode, errorMsg);
        }

        @Override
        public int getTimeout() {
            return -2009002;
        }
    }
}
