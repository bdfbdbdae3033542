// Stand-in for the Kuaishou ad SDK class KsEntryElement: not the real SDK; the entry view is a plain
// FrameLayout whose click is reported to the feed click listener.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class KsEntryElement {
    KsEntryElement(KsScene scene) {
    }

    public View getEntryView(Context context, final OnFeedClickListener listener) {
        FrameLayout view = new FrameLayout(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.handleFeedClick(0, 0, v);
            }
        });
        return view;
    }

    public void refresh() {
    }

    public interface OnFeedClickListener {
        void handleFeedClick(int type, int position, View view);
    }
}
