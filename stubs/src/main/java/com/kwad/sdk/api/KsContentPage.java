// Stand-in for the Kuaishou ad SDK class KsContentPage: not the real SDK; a load (at creation and on
// tryToRefresh) is posted to the main looper and answers load start/finish; the first load also enters
// item 0 and starts its video. The fragment is a plain empty one.
package com.kwad.sdk.api;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class KsContentPage {
    final KsScene scene;
    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private PageListener pageListener;
    private VideoListener videoListener;
    private Fragment fragment;

    KsContentPage(KsScene scene) {
        this.scene = scene;
        load(true);
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void tryToRefresh() {
        load(false);
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new ContentFragment();
        }
        return fragment;
    }

    /**
     * Each load here finishes with a fixed count of one item, and onLoadError never fires. Only
     * one page enter and one video start are raised. The real content page also reports leaving,
     * pausing, resuming and completed videos as the user moves through its feed.
     */
    private void load(final boolean first) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnPageLoadListener l : new ArrayList<>(loadListeners)) {
                l.onLoadStart(this, 0);
                l.onLoadFinish(this, 1);
            }
            if (first) {
                ContentItem item = new ContentItem();
                item.id = String.valueOf(scene.posId);
                if (pageListener != null) {
                    pageListener.onPageEnter(item);
                }
                if (videoListener != null) {
                    videoListener.onVideoPlayStart(item);
                }
            }
        });
    }

    public static class ContentFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    public static class ContentItem {
        public int position;
        public String id;
    }

    public interface OnPageLoadListener {
        void onLoadError(KsContentPage page);

        void onLoadFinish(KsContentPage page, int itemCount);

        void onLoadStart(KsContentPage page, int loadType);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageLeave(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageResume(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayStart(ContentItem item);
    }
}
