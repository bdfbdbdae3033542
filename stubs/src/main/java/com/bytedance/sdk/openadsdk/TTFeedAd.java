// Stand-in for the bytedance ad SDK TTFeedAd (the ad of TTAdNative.loadFeedAd): not the real SDK; a large-image ad
// (image mode 3) with no images, whose view is a plain FrameLayout; registerViewForInteraction raises onAdShow and a
// click on the click view raises onAdClicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd {
    private final FrameLayout view;
    private final String codeId;
    private final int index;

    TTFeedAd(Context context, String codeId, int index) {
        this.view = new FrameLayout(context);
        this.codeId = codeId;
        this.index = index;
    }

    public String getTitle() {
        return codeId + " #" + (index + 1);
    }

    public String getDescription() {
        return "feed ad " + (index + 1) + " of " + codeId;
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public int getImageMode() {
        return 3;
    }

    public View getAdView() {
        return view;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        TTAdNative.post(() -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }
}
