// Stand-in for the bytedance ad SDK TTDrawFeedAd (the ad of TTAdNative.loadDrawFeedAd): not the real SDK; its view is
// a plain FrameLayout, registerViewForInteraction raises onAdShow and a click on the click view raises onAdClicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTDrawFeedAd {
    private final FrameLayout view;
    private final String codeId;
    private final int index;

    TTDrawFeedAd(Context context, String codeId, int index) {
        this.view = new FrameLayout(context);
        this.codeId = codeId;
        this.index = index;
    }

    public String getTitle() {
        return codeId + " #" + (index + 1);
    }

    public String getDescription() {
        return "draw ad " + (index + 1) + " of " + codeId;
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
        void onAdClicked(View view, TTDrawFeedAd ad);

        void onAdShow(TTDrawFeedAd ad);
    }
}
