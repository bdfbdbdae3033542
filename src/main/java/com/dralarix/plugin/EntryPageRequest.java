/*
 * Requests a KsAdSDK content page for one ad slot and hands it to the listener, wrapped as an
 * EntryPage. The wrapper's constructor attaches three adapters to the page straight away. Each
 * adapter passes load, page or video events to the EntryPage listener set on it later, copying the
 * position and id into an EntryItem. Two events are reported through AdApi: the first finished
 * load as event 1, and each entry into a page further than any seen before as event 2.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.dralarix.zenridex.ads.entry.EntryPage;
import com.dralarix.zenridex.ads.entry.EntryPageListener;

public class EntryPageRequest extends AdLoaderBase<EntryPageListener> {
    /**
     * Only position and id are copied; any exception, such as from a null item, is swallowed and
     * leaves the rest of entryItem unchanged.
     */
    public final void copyItem(KsContentPage.ContentItem item, EntryPage.EntryItem entryItem) {
        try {
            entryItem.position = item.position;
            entryItem.id = item.id;
        } catch (Exception e) {
        }
    }

    public class EntryPageImpl<T> implements EntryPage<T> {
        public PageListenerAdapter pageListener;
        public KsContentPage mPage;
        public PageLoadListener loadListener;
        public VideoListenerAdapter videoListener;

        /**
         * The adapters are attached before any EntryPage listener exists. Events that arrive
         * before a setter is called are not passed on, but the AdApi reports still happen.
         */
        public EntryPageImpl(KsContentPage page) {
            this.mPage = page;
            this.mPage.addPageLoadListener(this.loadListener = new PageLoadListener(this));
            this.mPage.setVideoListener(this.videoListener = new VideoListenerAdapter());
            this.mPage.setPageListener(this.pageListener = new PageListenerAdapter());
        }

        /**
         * Calls getFragment on the page through reflection and casts the result to T; returns null
         * when there is no page or the call fails.
         */
        public T getPage() {
            T fragment = null;
            try {
                if (mPage != null)
                    fragment = (T) Class.forName("com.kwad.sdk.api.KsContentPage").getDeclaredMethod("getFragment").invoke(mPage);
            } catch (Exception e) {
            }
            return fragment;
        }

        /**
         * The setters only change the target of an adapter already attached to the page, so they
         * can be called at any time after construction.
         */
        public void setPageListener(EntryPage.PageListener listener) {
            if (this.pageListener != null)
                this.pageListener.listener = listener;
        }

        public void setPageLoadListener(EntryPage.OnPageLoadListener listener) {
            if (loadListener != null)
                loadListener.listener = listener;
        }

        public void setVideoListener(EntryPage.VideoListener listener) {
            if (videoListener != null)
                videoListener.listener = listener;
        }

        public void tryToRefresh() {
            if (mPage != null)
                mPage.tryToRefresh();
        }
    }


    public class PageLoadListener implements KsContentPage.OnPageLoadListener {

        public EntryPage.OnPageLoadListener listener;
        /**
         * Set on the first onLoadFinish, so later onLoadFinish calls do not report event 1 again.
         */
        public boolean hasReported;
        public EntryPage entryPage;

        /**
         * entryPage is the wrapper handed back to the listener in place of the raw KsContentPage.
         */
        public PageLoadListener(EntryPage entryPage) {
            this.hasReported = false;
            this.entryPage = entryPage;
        }

        public void onLoadError(KsContentPage page) {
            if (this.listener != null) {
                this.listener.onLoadError(entryPage);
            }
        }

        public void onLoadFinish(KsContentPage page, int type) {
            if (this.listener != null) {
                this.listener.onLoadFinish(entryPage, type);
            }
            // Report the first successful load only once
            if (!this.hasReported) {
                this.hasReported = true;
                AdApi.reportEvent(activity, 1, adSlot);
            }
        }

        public void onLoadStart(KsContentPage page, int type) {
            if (this.listener != null) {
                this.listener.onLoadStart(entryPage, type);
            }
        }
    }

    public EntryPageRequest(Activity activity, AdConfig adSlot, EntryPageListener listener) {
        super(activity, adSlot, listener);
    }

    /**
     * Asks Kuaishou for the content page of the slot and hands it to the listener as an EntryPage.
     * A failure is left to the caller's time-out.
     */
    public void load() {
        try {
            AdSdkManager.initKsAd(activity.getApplicationContext(), adSlot.appId, adSlot.appName);
            long posId = 0L;
            try {
                // A positionId that is not a number falls back to 0 instead of failing the load.
                posId = Long.parseLong(adSlot.positionId);
            } catch (Exception e) {
            }
            // The listener gets the page at once; whether content arrives is reported later
            // through PageLoadListener.
            KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(posId).build());
            EntryPage entryPage = new EntryPageImpl(page);
            if (listener != null) {
                listener.onEntryPageLoad(entryPage);
            }
        } catch (Exception e) {
        }
    }


    public class PageListenerAdapter implements KsContentPage.PageListener {
        public EntryPage.PageListener listener;
        /**
         * The highest position entered so far; starting at -1 lets position 0 count.
         */
        public int maxPosition = -1;
        /**
         * One EntryItem is reused for every event, so a listener that keeps it sees the values of
         * the next event.
         */
        public EntryPage.EntryItem entryItem = new EntryPage.EntryItem();

        @Override
        public void onPageEnter(KsContentPage.ContentItem item) {
            try {
                copyItem(item, this.entryItem);
                if (this.listener != null) {
                    this.listener.onPageEnter(this.entryItem);
                }
                // Report only when a page further than any seen before is entered
                if (item.position > this.maxPosition) {
                    // Example: entering positions 0, 2, 1 and 3 reports at 0, 2 and 3 but not at
                    // 1.
                    this.maxPosition = item.position;
                    AdApi.reportEvent(activity, 2, adSlot);
                }
            } catch (Exception e) {
            }

        }

        public void onPageLeave(KsContentPage.ContentItem item) {
            copyItem(item, this.entryItem);
            if (this.listener != null) {
                this.listener.onPageLeave(this.entryItem);
            }
        }

        public void onPagePause(KsContentPage.ContentItem item) {
            copyItem(item, this.entryItem);
            if (this.listener != null) {
                this.listener.onPagePause(this.entryItem);
            }
        }

        public void onPageResume(KsContentPage.ContentItem item) {
            copyItem(item, this.entryItem);
            if (this.listener != null) {
                this.listener.onPageResume(this.entryItem);
            }
        }
    }


    public class VideoListenerAdapter implements KsContentPage.VideoListener {

        /**
         * This item is separate from the one in the page adapter, so video events do not overwrite
         * page events.
         */
        public EntryPage.EntryItem entryItem = new EntryPage.EntryItem();
        public EntryPage.VideoListener listener;

        public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
            copyItem(item, this.entryItem);
            if (this.listener != null) {
                this.listener.onVideoPlayCompleted(this.entryItem);
            }
        }

        /**
         * what and extra are passed on unchanged.
         */
        public void onVideoPlayError(KsContentPage.ContentItem item, int what, int extra) {
            copyItem(item, this.entryItem);
            if (this.listener != null) {
                this.listener.onVideoPlayError(this.entryItem, what, extra);
            }
        }

        public void onVideoPlayPaused(KsContentPage.ContentItem item) {
            copyItem(item, this.entryItem);
            if (this.listener != null) {
                this.listener.onVideoPlayPaused(this.entryItem);
            }
        }

        public void onVideoPlayResume(KsContentPage.ContentItem item) {
            copyItem(item, this.entryItem);
            if (this.listener != null) {
                this.listener.onVideoPlayResume(this.entryItem);
            }
        }

        public void onVideoPlayStart(KsContentPage.ContentItem item) {
            copyItem(item, this.entryItem);
            if (this.listener != null) {
                this.listener.onVideoPlayStart(this.entryItem);
            }
        }
    }
}
