// Stand-in for the vivo ad SDK type com.vivo.ad.nativead.NativeResponse: not the real SDK; a response
// built from the position id, with no images. Click and exposure reports go nowhere.
package com.vivo.ad.nativead;

import android.view.View;

public class NativeResponse {
    private final String positionId;

    public NativeResponse(String positionId) {
        this.positionId = positionId;
    }

    public String getTitle() {
        return "vivo ad " + positionId;
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public void onClicked(View view, int x, int y) {
    }

    public void onExposured(View view) {
    }
}
