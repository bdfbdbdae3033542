/*
 * Native ad base that keeps the title, description, image and icon texts taken from an ad config
 * and lets them stand in for a network's own values; the video methods do nothing and there is no
 * video view.
 */
package com.dralarix.plugin;

import android.text.TextUtils;
import android.view.View;

import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.model.VideoOption;

import java.util.List;

public abstract class TextImageNativeAd implements NativeAd {
    public String description;
    public String imageUrl;
    public String title;
    public String iconUrl;
    public VideoOption options;

    public void startVideo() {
    }

    public void stopVideo() {
    }

    public void pauseVideo() {
    }

    public void setNativeVideoListener(NativeAd.NativeVideoListener listener) {
    }

    public void bindData(AdConfig data) {
        // Fields change only when AdUtils.fillNativeAd returns a group; with null, values from an
        // earlier bind stay.
        UrlGroup links = AdUtils.fillNativeAd(this, data);
        if (links != null) {
            this.title = links.title;
            this.description = links.desc;
            this.imageUrl = links.imageUrl;
            this.iconUrl = links.iconUrl;
        }
    }

    public String iconUrlOrDefault(String defaultUrl) {
        return !TextUtils.isEmpty(this.iconUrl) ? this.iconUrl : defaultUrl;
    }

    public String imageUrlOrDefault(String defaultUrl) {
        return !TextUtils.isEmpty(this.imageUrl) ? this.imageUrl : defaultUrl;
    }

    public String titleOrDefault(String defaultTitle) {
        return !TextUtils.isEmpty(this.title) ? this.title : defaultTitle;
    }

    public void setVideoOption(VideoOption option) {
        this.options = option;
    }

    public String descriptionOrDefault(String defaultDesc) {
        return !TextUtils.isEmpty(this.description) ? this.description : defaultDesc;
    }

    public View getVideoView() {
        return null;
    }

    public List<String> replaceFirstImage(List<String> images) {
        // Changes the list in place and returns it: with imageUrl "x", ["a","b"] becomes
        // ["x","b"]; an empty imageUrl or a null or empty list leaves it unchanged.
        if (!(TextUtils.isEmpty(this.imageUrl) || images == null || images.size() <= 0)) {
            images.set(0, this.imageUrl);
        }
        return images;
    }
}
