/*
 * Loads Baidu native ads for one slot and hands each response to the fusion NativeAdListener as a
 * BaiduNativeAdData. The constructor records the Baidu app id and builds a BaiduNative for the
 * slot's position id, with BaiduLoadListener turning its answers into ad items or into errors of
 * type 8. Each item routes its views through an AdInteractionHelper: registerViewForInteraction
 * binds the container and click target, and the onViewBound and onTouchClick callbacks pass the
 * impression and click first to the Baidu response, then to the fusion listener.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAdLoader {
    public BaiduNative nativeLoader;
    public AdConfig slot;
    public NativeAdListener adListener;

    public BaiduNativeAdLoader(Activity activity, AdConfig slot, NativeAdListener listener) {
        // initBaiduAd only records the app id per network, so a repeat of the same id is a no-op.
        AdSdkManager.initBaiduAd(slot.appId);
        nativeLoader = new BaiduNative(activity, slot.positionId, new BaiduLoadListener());
        this.adListener = listener;
        this.slot = slot;
    }


    public class BaiduLoadListener implements BaiduNative.BaiduNativeNetworkListener {
        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
            // Failure code -1003011001 with Baidu's error code text as the message.
            adListener.onError(8, -1003011001,errorCode.toString());
        }

        @Override
        public void onNativeLoad(List<NativeResponse> responses) {
            // A null or empty answer gets code -1003011002 instead.
            if (responses != null && !responses.isEmpty()) {
                List<NativeAd> ads = new ArrayList<NativeAd>();
                for (NativeResponse ad : responses) {
                    // Null entries are dropped, so 3 responses with one null give 2 ads, and
                    // all-null responses still deliver an empty list rather than an error.
                    if(ad!=null) {
                        ads.add(new BaiduNativeAdData(ad));
                    }
                }
                if (adListener != null) {
                    adListener.onNativeAdLoad(ads);
                }
            } else {
                adListener.onError(8, -1003011002,"ads is empty");
            }
        }
    }

    /**
     * Fusion-side view of one Baidu response; text and URLs pass through the processors set up by
     * bindData(slot).
     */
    public class BaiduNativeAdData extends TextImageNativeAd implements NativeAd, ViewLifeCycleListener, AdInteractionHelper.AdHelperListener {

        public NativeResponse response;
        public List<String> imageUrls = new ArrayList<String>();
        public AdInteractionHelper impressionTracker;
        public BaiduNativeAdData(NativeResponse data ){
            response = data;
            // The helper and the bindData processors are set up before any getter can run, since
            // the getters pass through those processors.
            impressionTracker = new AdInteractionHelper(this,slot);
            bindData(slot);
            // The list holds the main image first and then the icon, each only when Baidu gives
            // one; with neither it stays empty.
            if (data.getImageUrl() != null) {
                imageUrls.add(response.getImageUrl());
            }
            if (data.getIconUrl()!=null) {
                imageUrls.add(response.getIconUrl());
            }
        }

        @Override
        public String getImageUrl() {
            return imageUrlOrDefault(response.getImageUrl());
        }

        @Override
        public String getDesc() {
            return descriptionOrDefault(response.getDesc());
        }

        @Override
        public String getTitle() {
            return titleOrDefault(response.getTitle());
        }

        @Override
        public int getCreativeType() {
            // Every Baidu item reports creative type 0, whatever the response holds.
            return 0;
        }

        @Override
        public int getWidth() {
            return response.getMainPicWidth();
        }

        @Override
        public int getHeight() {
            return response.getMainPicHeight();
        }

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        @Override
        public String getIconUrl() {
            return iconUrlOrDefault(response.getIconUrl());
        }

        @Override
        public List<String> getImageUrls() {
            return replaceFirstImage(imageUrls);
        }

        public void resume() {

        }

        @Override
        public void registerViewForInteraction(ViewGroup adViewGroup, View clickView) {
            // This item is the lifecycle listener of the container, and clickView is the touch
            // target.
            impressionTracker.attachLifeCycleView(adViewGroup,this);
            impressionTracker.setTouchTarget(clickView);
        }

        @Override
        public void destroy() {

        }

        @Override
        public void onViewBound(View view) {
            // The impression is recorded against the bound view's parent, not the bound view
            // itself.
            response.recordImpression((View)view.getParent());
            if (adListener != null) {
                adListener.onAdShow(this);
            }
        }

        @Override
        public void onTouchClick(View view, View touchView, int clickX, int clickY) {
            // Baidu handles the click on the touched view before the fusion listener is told.
            response.handleClick(touchView);
            if (adListener != null) {
                adListener.onAdClicked(this, touchView);
            }
        }

        @Override
        public void onViewUnbound(View view) {

        }
    }
}
