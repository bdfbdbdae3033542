// Stand-in for the GDT ad SDK NativeADDataRef (an ad of NativeAD): not the real SDK; a plain image ad whose texts
// come from the request (position id and place in the answer); it has no image urls.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeADDataRef {
    /** Pattern of a plain image-and-text ad. */
    static final int PATTERN_IMAGE = 1;

    private final String posId;
    private final int index;

    NativeADDataRef(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public String getTitle() {
        return posId + " #" + (index + 1);
    }

    public String getDesc() {
        return "ad " + (index + 1) + " of " + posId;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    public void onExposured(View view) {
        // the host reports the exposure; nothing is sent
    }

    public void onClicked(View view) {
        // the host reports the click; nothing is sent
    }
}
