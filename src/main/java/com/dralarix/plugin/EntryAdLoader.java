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
    public void loadAd(AdConfig req) {
        if (req.adStyle == 10) {
            EntryLoadCallback callback = new EntryLoadCallback(groupIndex, adCount, req);
            EntryLoadRequest plugReq = new EntryLoadRequest(activity, req, callback);
            callback.startTimeout();
            adCount++;
            try {
                AdSdkManager.initKsAd(plugReq.activity.getApplicationContext(), plugReq.adSlot.appId, plugReq.adSlot.appName);
                long posId = 0L;
                try {
                    posId = Long.parseLong(plugReq.adSlot.positionId);
                } catch (Exception e) {
                }
                KsScene scene = new KsScene.Builder(posId).build();
                int width = plugReq.adSlot.imageWidth;
                // 未配置宽度时使用屏幕宽度
                scene.setWidth(width <= 0 ? ScreenUtils.getScreenWidth(plugReq.activity) : width);
                KsAdSDK.getLoadManager().loadEntryElement(scene, plugReq.new EntryLoadCallback());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getAdType() {
        return -2009001;
    }

    public class EntryLoadCallback extends LoadCallbackBase implements EntryElementListener {

        public EntryLoadCallback(int requestId, int index, AdConfig req) {
            super(requestId, index, req);
        }

        @Override
        public void request() {
            if (listener != null) {
                ((EntryElementListener) listener).onEntryLoad(adCache.get(EntryAdLoader.this.adIndex));
            }
        }

        @Override
        public void onEntryLoad(List<EntryElement> ad) {
            handler.removeCallbacksAndMessages(null);
            if (adIndex == EntryAdLoader.this.groupIndex) {
                if (!ended) {
                    ended = true;
                    if (!loading) {
                        adCache.put(groupIndex, ad);
                        if (groupIndex == EntryAdLoader.this.adIndex) {
                            startRequest();
                        }
                        AdApi.reportEvent(activity, 1, adData);
                    }
                }
            }
        }

        @Override
        public void onError(int adType, int actCode, String msg) {
            onFail(adType, actCode, msg);
        }

        @Override
        public int getTimeout() {
            return -2009002;
        }
    }
}
