package com.dralarix.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dralarix.zenridex.activity.AdActivity;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Requests own ads (skipMode 1) from the ad server and hands them to the AdListener, each as a
 * NativeAdWrapper: a NativeAdData that is also a fusion NativeAd.
 */
public class OwnAdLoader implements AdListCallback {
    public Activity activity;
    public AdConfig adConfig;
    public AdListener listener;

    public OwnAdLoader(Activity activity, AdConfig adConfig, AdListener listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    /**
     * Asks the own-ad endpoint for the slot's ads: the device info of the request plus the slot id
     * and the count, AES-encoded as AdApi.fetchAds does.
     */
    public void load() {
        try {
            JSONObject data = new DeviceInfo(activity, adConfig.placementId).toJson();
            data.put("positionId", adConfig.positionId);
            data.put("adCount", adConfig.adCount > 0 ? adConfig.adCount : 1);
            String url = AdRequestHelper.ownAdsUrl + "?data="
                    + URLEncoder.encode(SdkUtils.aesEncrypt("YOUR_AES_KEY_16B", data.toString()), "UTF-8");
            AdRequestHelper.requestList(url, this);
        } catch (Exception e) {
            onListResult(null, 100004, e.getMessage());
        }
    }

    /**
     * Answer of AdRequestHelper.requestList, on the main thread.
     */
    public void onListResult(List<AdData> ads, int code, String msg) {
        if (listener == null) {
            return;
        }
        if (code != 0 || ads == null) {
            listener.onError(code, msg);
            return;
        }
        List<NativeAdData> result = new ArrayList<>();
        for (AdData ad : ads) {
            result.add(new NativeAdWrapper(ad));
        }
        listener.onNativeAdLoad(result);
    }

    /**
     * One own ad. bindView reports the show once the container is attached and a click on each
     * click view. A click opens the deeplink or the landing page; for actionType 2 the click url is
     * asked first and answers the link to open (onClickInfo).
     */
    public class NativeAdWrapper extends TextImageNativeAd implements NativeAdData, ClickInfoCallback,
            View.OnClickListener, View.OnAttachStateChangeListener {
        public AdData adData;
        public boolean shown;

        public NativeAdWrapper(AdData adData) {
            this.adData = adData;
        }

        @Override
        public String getTitle() {
            return adData.title;
        }

        @Override
        public String getDesc() {
            return null;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getImageUrl() {
            return adData.imageUrls != null && !adData.imageUrls.isEmpty() ? adData.imageUrls.get(0) : null;
        }

        @Override
        public List<String> getImageUrls() {
            return adData.imageUrls;
        }

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        @Override
        public int getCreativeType() {
            return adData.displayType;
        }

        @Override
        public int getWidth() {
            return adData.width;
        }

        @Override
        public int getHeight() {
            return adData.height;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickableView) {
            bindView(container, Collections.singletonList(clickableView));
        }

        @Override
        public void destroy() {
        }

        @Override
        public void resume() {
        }

        public void bindView(ViewGroup container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(this);
            }
            container.addOnAttachStateChangeListener(this);
            if (container.isAttachedToWindow()) {
                onViewAttachedToWindow(container);
            }
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            if (shown) {
                return;
            }
            shown = true;
            fireTracking(1);
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }

        @Override
        public void onClick(View view) {
            fireTracking(2);
            if (listener != null) {
                listener.onAdClicked(this, view);
            }
            if (adData.actionType == 2 && adData.clickUrls != null && !adData.clickUrls.isEmpty()) {
                AdRequestHelper.requestGet(adData.clickUrls.get(0), this);
            } else {
                open(adData.landingUrl);
            }
        }

        public void onClickInfo(StringPair info) {
            open(info.value);
        }

        public void reportError(int code, String msg) {
            AdApi.reportFailure(activity, 7, adConfig, String.valueOf(code), msg);
        }

        /**
         * Fires the ad's tracking urls of one type (1 show, 2 click).
         */
        public void fireTracking(int type) {
            if (adData.trackingUrls != null) {
                for (TrackingUrls urls : adData.trackingUrls) {
                    if (urls.type == type) {
                        AdRequestHelper.requestAll(urls);
                    }
                }
            }
        }

        /**
         * Opens the ad's deeplink when an app takes it, else an http link in the landing page.
         */
        public void open(String url) {
            String deeplink = adData.adMeta != null ? adData.adMeta.deeplinkUrl : null;
            if (SdkUtils.canOpenUri(activity, deeplink)) {
                SdkUtils.openUrl(activity, deeplink);
            } else if (url != null && url.startsWith("http")) {
                activity.startActivity(new Intent(activity, AdActivity.class).putExtra("landUrl", url));
            }
        }
    }
}
