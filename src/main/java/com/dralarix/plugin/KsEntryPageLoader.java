/*
 * Requests an entry page for configs with skipMode 10 and delivers it to the EntryPageListener
 * through the AdLoader group and position fields; other skipModes are ignored. loadAd builds a
 * PageLoadCallback tagged with the current groupIndex and position, arms its timeout, and then
 * starts the EntryPageRequest. The callback caches a loaded page under its position and calls
 * startRequest when that position is the one the loader is waiting on. request delivers the page
 * cached at the loader's adIndex.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.dralarix.zenridex.ads.entry.EntryPage;
import com.dralarix.zenridex.ads.entry.EntryPageListener;

import java.util.Collections;

/**
 * Loads a Kuaishou content page (skipMode 10) for the EntryPageListener, group by group as
 * EntryAdLoader does.
 */
public class KsEntryPageLoader extends AdLoader<EntryPage, EntryPageListener> {

    public KsEntryPageLoader(Activity act, EntryPageListener listener) {
        super(act, listener);
    }

    @Override
    public void loadAd(AdConfig config) {
        if (config.skipMode == 10) {
            // adCount is read before the increment, so each callback keeps its own position: if
            // adCount is 3, this config gets 3 and the next one gets 4.
            PageLoadCallback callback = new PageLoadCallback(groupIndex, adCount, config);
            EntryPageRequest pageRequest = new EntryPageRequest(activity, config, callback);
            // The timeout is armed before load() starts; onEntryPageLoad clears it through
            // handler.removeCallbacksAndMessages.
            callback.startTimeout();
            adCount++;
            pageRequest.load();
        }
    }

    @Override
    public int getAdType() {
        return -2010001;
    }

    public class PageLoadCallback extends LoadCallbackBase implements EntryPageListener {

        public PageLoadCallback(int group, int position, AdConfig config) {
            super(group, position, config);
        }

        @Override
        public void request() {
            if (listener != null) {
                // Only the first page cached at the loader's current adIndex is delivered.
                listener.onEntryPageLoad(adCache.get(KsEntryPageLoader.this.adIndex).get(0));
            }
        }

        @Override
        public void onEntryPageLoad(EntryPage entryPage) {
            handler.removeCallbacksAndMessages(null);
            // A page from an older group, or one that arrives after this callback has ended, is
            // dropped. If loading is set, the callback is marked ended but the page is not cached.
            if (groupIndex == KsEntryPageLoader.this.groupIndex && !ended) {
                ended = true;
                if (!loading) {
                    adCache.put(adIndex, Collections.singletonList(entryPage));
                    if (adIndex == KsEntryPageLoader.this.adIndex) {
                        startRequest();
                    }
                }
            }
        }

        @Override
        public void onError(int adType, int code, String msg) {
            onFail(adType, code, msg);
        }

        @Override
        public int getTimeout() {
            return -2010002;
        }
    }
}
