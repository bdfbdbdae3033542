package com.dralarix.plugin;

import com.dralarix.zenridex.ads.nativ.NativeAd;

/**
 * Holder for native ad info fields (title, desc, iconUrl, imageUrl)
 */
public class NativeInfoHolder {
    public String title;
    public String desc;
    public String iconUrl;
    public String imageUrl;

    /**
     * UrlGroup's first to fourth values go to title, desc, imageUrl and iconUrl. A null group leaves all earlier
     * values unchanged.
     */
    public void fillFrom(NativeAd nativeAd, AdConfig adConfig) {
        UrlGroup urlGroup = AdUtils.fillNativeAd(nativeAd, adConfig);
        if (urlGroup != null) {
            this.title = urlGroup.title;
            this.desc = urlGroup.desc;
            this.imageUrl = urlGroup.imageUrl;
            this.iconUrl = urlGroup.iconUrl;
        }
    }
}
