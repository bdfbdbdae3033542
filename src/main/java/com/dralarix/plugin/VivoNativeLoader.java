/*
 * Loads native ads through vivo's VivoNativeAd and wraps each NativeResponse it returns as a
 * fusion NativeAd. The constructor initialises the vivo SDK and creates the request object with
 * VivoLoadListener as its callback. On load, each non-null response becomes a VivoNativeAdImpl and
 * the list goes to the fusion listener, while an empty result or onNoAD becomes onError. Each
 * wrapper routes clicks and exposure through AdInteractionHelper back to its response and to the
 * fusion listener.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeLoader {
    public VivoNativeAd vivoAd;
    public NativeAdListener listener;
    public AdConfig config;

    public VivoNativeLoader(Activity activity, AdConfig adConfig, NativeAdListener nativeAdListener) {
        NativeAdParams.Builder builder = new NativeAdParams.Builder(adConfig.positionId);
        AdSdkManager.initVivoAd(activity.getApplication(), adConfig.appId);
        vivoAd = new VivoNativeAd(activity, builder.build(), new VivoLoadListener());
        // listener and config are set after vivoAd is created; every VivoNativeAdImpl reads config
        // from this outer instance when it is built.
        listener = nativeAdListener;
        config = adConfig;
    }

    /**
     * Adapts one vivo NativeResponse to the fusion NativeAd interface. Text and URLs pass through
     * the TextImageNativeAd hooks set up by bindData.
     */
    public class VivoNativeAdImpl extends TextImageNativeAd implements NativeAd, ViewLifeCycleListener, AdInteractionHelper.AdHelperListener {
        public AdInteractionHelper adHelper;
        public NativeResponse nativeResponse;
        public List<String> imageUrls = new ArrayList<>(), iconUrls = new ArrayList<>();

        public VivoNativeAdImpl(NativeResponse nativeResponse) {
            this.nativeResponse = nativeResponse;
            // adHelper and bindData take the loader's shared config, so all wrappers from one
            // loader use the same settings.
            adHelper = new AdInteractionHelper(this, config);
            bindData(config);
            // Null URLs are skipped, so each list holds at most one entry and may be empty.
            if (nativeResponse.getImgUrl() != null) {
                imageUrls.add(nativeResponse.getImgUrl());
            }
            if (nativeResponse.getIconUrl() != null) {
                iconUrls.add(nativeResponse.getIconUrl());
            }
        }

        @Override
        public int getCreativeType() {
            return 0;
        }

        @Override
        public String getDesc() {
            return descriptionOrDefault(nativeResponse.getDesc());
        }

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        @Override
        public String getIconUrl() {
            // An empty list is passed on as "" rather than null, so iconUrlOrDefault always receives
            // a string.
            return iconUrlOrDefault(iconUrls.isEmpty() ? "" : iconUrls.get(0));
        }

        @Override
        public String getImageUrl() {
            // An empty list is passed on as "" rather than null, so imageUrlOrDefault always
            // receives a string.
            return imageUrlOrDefault(imageUrls.isEmpty() ? "" : imageUrls.get(0));
        }

        @Override
        public List<String> getImageUrls() {
            return replaceFirstImage(imageUrls);
        }

        @Override
        public String getTitle() {
            return titleOrDefault(nativeResponse.getTitle());
        }

        @Override
        public void destroy() {
        }

        @Override
        public int getHeight() {
            // No size is taken from the response; width and height are always reported as 0.
            return 0;
        }

        @Override
        public int getWidth() {
            return 0;
        }

        /**
         * The group is attached as the interaction view, and clickView is added as a click target.
         * Clicks and exposure come back through onTouchClick and onViewBound.
         */
        @Override
        public void registerViewForInteraction(ViewGroup viewGroup, View clickView) {
            adHelper.attachLifeCycleView(viewGroup, this);
            adHelper.setTouchTarget(clickView);
        }

        public void resume() {
        }

        @Override
        public void onTouchClick(View clickView, View interactionView, int downX, int downY) {
            // The response learns of the click, with the touch-down coordinates on the interaction
            // view, before the fusion listener is told.
            nativeResponse.onClicked(interactionView, downX, downY);
            if (listener != null) {
                listener.onAdClicked(this, interactionView);
            }
        }

        @Override
        public void onViewBound(View view) {
            // Exposure is reported for the parent of the bound view rather than the view itself,
            // while onAdShow receives this wrapper.
            nativeResponse.onExposured((View)view.getParent());
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onViewUnbound(View view) {
        }
    }

    public class VivoLoadListener implements com.vivo.ad.nativead.NativeAdListener {
        public void onADLoaded(List<NativeResponse> ads) {
            // A null or empty result becomes error 6/-1003010001; a list whose entries are all
            // null still reaches onNativeAdLoad, but as an empty list.
            if (ads != null && !ads.isEmpty()) {
                List<NativeAd> nativeAds = new ArrayList<>();
                for (NativeResponse nativeResponse : ads) {
                    if (nativeResponse != null) {
                        nativeAds.add(new VivoNativeAdImpl(nativeResponse));
                    }
                }
                if (listener != null) {
                    listener.onNativeAdLoad(nativeAds);
                }
            } else if (listener != null) {
                listener.onError(6, -1003010001, "ads is empty");
            }
        }

        public void onNoAD(AdError adError) {
            if (listener != null) {
                // The vivo error code and message are passed through under the same first argument
                // 6 as the empty-result case.
                listener.onError(6, adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    }
}
