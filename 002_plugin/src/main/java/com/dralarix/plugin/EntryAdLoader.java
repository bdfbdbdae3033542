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
    public void load(AdConfig req) {
        if (req.adStyle == 10) {
            EntryLoadCallback callback = new EntryLoadCallback(currentRequest, requestCounter, req);
            EntryLoadRequest plugReq = new EntryLoadRequest(context, req, callback);
            callback.startTimeout();
            requestCounter++;
            try {
                KsInitializer.init(plugReq.context.getApplicationContext(), plugReq.adConfig.appId, plugReq.adConfig.appName);
                long posId = 0L;
                try {
                    posId = Long.parseLong(plugReq.adConfig.posId);
                } catch (Exception e) {
                }
                KsScene scene = new KsScene.Builder(posId).build();
                int width = plugReq.adConfig.width;
                // 未配置宽度时使用屏幕宽度
                scene.setWidth(width <= 0 ? ScreenUtils.getScreenWidth(plugReq.context) : width);
                KsAdSDK.getLoadManager().loadEntryElement(scene, plugReq.new KsEntryListener());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getFailCode() {
        return -2009001;
    }

    public class EntryLoadCallback extends LoadCallbackBase implements EntryElementListener {

        public EntryLoadCallback(int requestId, int index, AdConfig req) {
            super(requestId, index, req);
        }

        @Override
        public void notifyListener() {
            if (listener != null) {
                ((EntryElementListener) listener).onEntryLoad(resultMap.get(currentIndex));
            }
        }

        @Override
        public void onEntryLoad(List<EntryElement> ad) {
            handler.removeCallbacksAndMessages(null);
            if (requestId == currentRequest) {
                if (!finished) {
                    finished = true;
                    if (!destroyed) {
                        resultMap.put(index, ad);
                        if (index == currentIndex) {
                            publish();
                        }
                        AdApi.reportEvent(context, 1, config);
                    }
                }
            }
        }

        @Override
        public void onError(int adType, int actCode, String msg) {
            fail(adType, actCode, msg);
        }

        @Override
        public int getTimeoutCode() {
            return -2009002;
        }
    }
}
