/*
 * Adapts entry elements from the Ks sdk to the plugin's EntryElement interface. EntryLoadCallback
 * receives the sdk result and gives the listener a one-item list holding an EntryElementWrapper,
 * or forwards errors with type 10. The wrapper builds the entry view once, caches it weakly, and
 * reports a click event besides calling the caller's click listener.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.dralarix.zenridex.ads.entry.EntryElement;
import com.dralarix.zenridex.ads.entry.EntryElementListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EntryLoadRequest extends AdLoaderBase<EntryElementListener> {
    public EntryLoadRequest(Activity activity, AdConfig adConfig, EntryElementListener listener) {
        super(activity, adConfig, listener);
    }

    public class EntryElementWrapper implements EntryElement {

        public KsEntryElement ksEntry;
        public WeakReference<View> entryViewRef;

        public EntryElementWrapper(KsEntryElement entry) {
            this.ksEntry = entry;
        }

        /**
         * Returns the cached view while it is still reachable, so only the first call's
         * clickListener is attached; returns null without an sdk element or activity.
         */
        public View getEntryView(final EntryElement.OnEntryClickListener clickListener) {
            View view = null;
            if (ksEntry != null && activity != null) {
                if (entryViewRef != null && entryViewRef.get() != null) {
                    view = entryViewRef.get();
                } else {
                    view = ksEntry.getEntryView(activity, new KsEntryElement.OnFeedClickListener() {
                        public void handleFeedClick(int type, int position, View view) {
                            try {
                                if (clickListener != null) {
                                    // The inner catch keeps a throwing caller listener from
                                    // stopping the click report.
                                    try {
                                        clickListener.handleEntryClick(position, view);
                                    } catch (Exception e) {
                                    }
                                }
                                AdApi.reportEvent(activity, 3, adSlot);
                            } catch (Exception e) {
                            }
                        }
                    });
                    entryViewRef = new WeakReference<>(view);
                }
            }
            return view;
        }

        public void refresh() {
            if (ksEntry != null) {
                ksEntry.refresh();
            }
        }
    }


    public class EntryLoadCallback implements KsLoadManager.EntryElementListener<KsEntryElement> {
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(10, code, message);
            }
        }

        /**
         * A null element is still wrapped; its getEntryView then returns null and refresh does
         * nothing.
         */
        public void onEntryLoad(@Nullable KsEntryElement element) {
            if (listener != null) {
                List<EntryElement> result = new ArrayList<>();
                result.add(new EntryElementWrapper(element));
                listener.onEntryLoad(result);
            }
        }
    }
}
