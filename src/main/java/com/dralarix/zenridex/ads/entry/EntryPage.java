/*
 * Handle to a loaded content page. getPage returns the page object of type T, which is a Fragment
 * for the entry page in the tests. The three setters attach callbacks for page visibility, load
 * progress and video playback, and most of them receive an EntryItem.
 */
package com.dralarix.zenridex.ads.entry;

public interface EntryPage<T> {
    T getPage();

    void setPageListener(PageListener listener);

    void setPageLoadListener(OnPageLoadListener listener);

    void setVideoListener(VideoListener listener);

    void tryToRefresh();

    /**
     * Names the item a callback concerns by its position and id.
     */
    class EntryItem {
        public int position;
        public String id;
    }

    interface OnPageLoadListener {
        void onLoadError(EntryPage page);

        void onLoadFinish(EntryPage page, int count);

        void onLoadStart(EntryPage page, int type);
    }

    interface PageListener {
        void onPageEnter(EntryItem item);

        void onPageLeave(EntryItem item);

        void onPagePause(EntryItem item);

        void onPageResume(EntryItem item);
    }

    interface VideoListener {
        void onVideoPlayCompleted(EntryItem item);

        void onVideoPlayError(EntryItem item, int what, int extra);

        void onVideoPlayPaused(EntryItem item);

        void onVideoPlayResume(EntryItem item);

        void onVideoPlayStart(EntryItem item);
    }
}
