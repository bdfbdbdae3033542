// Stand-in for the Baidu ad SDK type com.baidu.mobad.feeds.NativeResponse: not the real SDK; a response
// built from the ad place id, with no images. Impression and click reports go nowhere.
package com.baidu.mobad.feeds;

import android.view.View;

public class NativeResponse {
    private final String adPlaceId;

    NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getTitle() {
        return "Baidu ad " + adPlaceId;
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public int getMainPicWidth() {
        return 0;
    }

    public int getMainPicHeight() {
        return 0;
    }

    public void recordImpression(View view) {
    }

    public void handleClick(View view) {
    }
}
