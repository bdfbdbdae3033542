/*
 * Receives the loaded entry elements as one list, or onError.
 */
package com.dralarix.zenridex.ads.entry;

import com.dralarix.zenridex.ads.CommonListener;

import java.util.List;

public interface EntryElementListener extends CommonListener {
    void onEntryLoad(List<EntryElement> list);
}
