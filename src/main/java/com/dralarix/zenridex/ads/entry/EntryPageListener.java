package com.dralarix.zenridex.ads.entry;

import com.dralarix.zenridex.ads.CommonListener;

public interface EntryPageListener extends CommonListener {
    /** The loaded content page, ready for getPage(). */
    void onEntryPageLoad(EntryPage entryPage);
}
