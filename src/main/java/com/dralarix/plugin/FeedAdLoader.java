/*
 * loadAd initialises the TT SDK and requests feed ads with a slot built from AdConfig.
 * onFeedAdLoad wraps each TTFeedAd in a FeedAd and passes the list on. Each FeedAd binds the
 * config through bindData, so its getters can apply the TextImageNativeAd defaults and
 * replacements. It also hands the loader's current downloadListener to a TTDownloadAdapter, so
 * that listener has to be set before the ads arrive. Clicks and exposures return to the same
 * NativeAdListener.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads TT feed ads (skipMode 3) and hands them on as fusion NativeAd objects.
 */
public class FeedAdLoader implements TTAdNative.FeedAdListener {
    public Activity activity;
    public AdConfig adConfig;
    public NativeAdListener listener;
    /**
     * Read once, when each FeedAd is built; set it before loadAd so the ads get it.
     */
    public DownloadStatusListener downloadListener;

    public FeedAdLoader(Activity activity, AdConfig adConfig, NativeAdListener listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    public void loadAd() {
        AdSdkManager.initTTAd(activity.getApplicationContext(), adConfig.appId, adConfig.appName);
        // Deep links are allowed, an adCount of 0 or below asks for one ad, and the accepted image
        // size comes from the config.
        AdSlot slot = new AdSlot.Builder().setCodeId(adConfig.positionId).setSupportDeepLink(true)
                .setAdCount(adConfig.adCount > 0 ? adConfig.adCount : 1)
                .setImageAcceptedSize(adConfig.imageWidth, adConfig.imageHeight).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(slot, this);
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            // Errors are tagged with source 3, matching skipMode 3.
            listener.onError(3, code, message);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (ads == null || ads.isEmpty()) {
            // A null or empty result is reported as an error with source 3 and a fixed code.
            onError(-1003003001, "ads is empty");
            return;
        }
        List<NativeAd> nativeAds = new ArrayList<>();
        for (TTFeedAd ad : ads) {
            nativeAds.add(new FeedAd(ad));
        }
        if (listener != null) {
            listener.onNativeAdLoad(nativeAds);
        }
    }

    /**
     * One TT feed ad; texts and links pass through the TextImageNativeAd replacements.
     */
    public class FeedAd extends TextImageNativeAd implements TTFeedAd.AdInteractionListener {
        public TTFeedAd ad;

        public FeedAd(TTFeedAd ad) {
            this.ad = ad;
            // Runs before any getter, so the OrDefault helpers already have the config.
            bindData(adConfig);
            // The adapter gets the field's value at this moment; assigning downloadListener later
            // does not reach this ad.
            ad.setDownloadListener(new TTDownloadAdapter(downloadListener));
        }

        @Override
        public String getTitle() {
            return titleOrDefault(ad.getTitle());
        }

        @Override
        public String getDesc() {
            return descriptionOrDefault(ad.getDescription());
        }

        @Override
        public String getIconUrl() {
            // A missing icon passes null, which leaves the choice to iconUrlOrDefault.
            return iconUrlOrDefault(ad.getIcon() != null ? ad.getIcon().getImageUrl() : null);
        }

        @Override
        public String getImageUrl() {
            List<String> urls = getImageUrls();
            // Uses the first URL after replaceFirstImage; imageUrlOrDefault(null) is used only
            // when the ad has no images.
            return urls.isEmpty() ? imageUrlOrDefault(null) : urls.get(0);
        }

        @Override
        public List<String> getImageUrls() {
            List<String> urls = new ArrayList<>();
            for (TTImage image : ad.getImageList()) {
                urls.add(image.getImageUrl());
            }
            return replaceFirstImage(urls);
        }

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        @Override
        public int getCreativeType() {
            // A TT video (image mode 5) maps to the video creative type.
            return SdkUtils.mapPlatformCode(ad.getImageMode() | 0x3000000);
        }

        @Override
        public int getWidth() {
            // Width of the first image, or 0 when the list is empty; getHeight works the same way.
            return ad.getImageList().isEmpty() ? 0 : ad.getImageList().get(0).getWidth();
        }

        @Override
        public int getHeight() {
            return ad.getImageList().isEmpty() ? 0 : ad.getImageList().get(0).getHeight();
        }

        @Override
        public View getVideoView() {
            // Only image mode 5 returns the TT ad view; every other mode returns null.
            return ad.getImageMode() == 5 ? ad.getAdView() : null;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickableView) {
            // Passing this routes the TT click and show events to onAdClicked and onAdShow below.
            ad.registerViewForInteraction(container, clickableView, this);
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
        }

        @Override
        public void onAdClicked(View view, TTFeedAd feedAd) {
            if (listener != null) {
                listener.onAdClicked(this, view);
            }
        }

        @Override
        public void onAdShow(TTFeedAd feedAd) {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }
    }
}
