/*
 * Loaded entry element; getEntryView builds its view and sends clicks to the given listener.
 */
package com.dralarix.zenridex.ads.entry;

import android.view.View;

public interface EntryElement {
    View getEntryView(OnEntryClickListener listener);

    void refresh();

    interface OnEntryClickListener {
        void handleEntryClick(int type, View view);
    }
}
