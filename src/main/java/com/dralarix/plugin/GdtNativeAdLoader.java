/*
 * The constructor creates a GDT NativeAD for the config's app and position ids, with a
 * NativeLoadListener. That listener wraps each loaded NativeADDataRef in a GdtNativeAd, a
 * TextImageNativeAd whose getters apply the config's defaults and replacements.
 * registerViewForInteraction places a LifecycleView in the host container and sets a click
 * listener on the given view. Exposure is reported when the LifecycleView calls onViewBound, and
 * clicks go to GDT first, then to the host. Errors carry source 2.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAdLoader {
    public NativeAD nativeAD;
    public AdConfig adConfig;
    public NativeAdListener listener;

    public GdtNativeAdLoader(Activity act, AdConfig adConfig, NativeAdListener listener) {
        this.adConfig = adConfig;
        // The NativeLoadListener reads the outer listener field when a callback runs, so assigning
        // it on the next line still takes effect.
        nativeAD = new NativeAD(act, this.adConfig.appId, this.adConfig.positionId,
                new NativeLoadListener());
        this.listener = listener;
    }

    public class NativeLoadListener implements NativeAD.NativeAdListener {

        @Override
        public void onADError(NativeADDataRef ref, AdError e) {
            if (listener != null) {
                listener.onError(2, e.getErrorCode(), e.getErrorMsg());
            }
        }

        @Override
        public void onADLoaded(List<NativeADDataRef> list) {
            if (list != null && !list.isEmpty()) {
                List ads = new ArrayList<>();
                for (NativeADDataRef data : list) {
                    ads.add(new GdtNativeAd(data));
                }
                if (listener != null) {
                    listener.onNativeAdLoad(ads);
                }
            } else {
                if (listener != null) {
                    // A null or empty list becomes an error with a fixed code.
                    listener.onError(2, -1003005001, "ads is empty");
                }
            }
        }

        @Override
        public void onNoAD(final AdError e) {
            if (listener != null)
                AdUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onError(2, e.getErrorCode(), e.getErrorMsg());
                        } catch (Exception exception) {
                        }
                    }
                });
        }

        /**
         * Status changes are ignored.
         */
        @Override
        public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        }
    }

    public class GdtNativeAd extends TextImageNativeAd implements ViewLifeCycleListener, View.OnClickListener {
        public NativeADDataRef dataRef;

        public GdtNativeAd(NativeADDataRef data) {
            this.dataRef = data;
            bindData(adConfig);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView) {
            // An existing LifecycleView child is reused, so registering the same container again
            // adds no second one; the first one found wins.
            LifecycleView lifecycleView = null;
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof LifecycleView) {
                    lifecycleView = (LifecycleView) child;
                    break;
                }
            }
            if (lifecycleView == null) {
                lifecycleView = new LifecycleView(container.getContext());
                container.addView(lifecycleView);
            }
            // Replaces the previous listener, so only the ad registered last receives the bound
            // events for this container.
            lifecycleView.setViewLifeCycleListener(this);
            // Overwrites any click listener already set on clickView.
            clickView.setOnClickListener(this);
        }

        @Override
        public int getCreativeType() {
            // 33554432 is 0x2000000; the pattern type is ORed into it before mapping, so a pattern
            // type of 2 gives 0x2000002.
            return SdkUtils.mapPlatformCode(dataRef.getAdPatternType() | 33554432);
        }

        @Override
        public void onViewBound(View view) {
            // The LifecycleView's parent is the container from registration, because it was either
            // found there or added there.
            dataRef.onExposured((View) view.getParent());
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onViewUnbound(View view) {
        }

        @Override
        public String getTitle() {
            return titleOrDefault(dataRef.getTitle());
        }

        @Override
        public String getDesc() {
            return descriptionOrDefault(dataRef.getDesc());
        }

        @Override
        public String getIconUrl() {
            return iconUrlOrDefault(dataRef.getIconUrl());
        }

        @Override
        public String getImageUrl() {
            return imageUrlOrDefault(dataRef.getImgUrl());
        }

        @Override
        public List<String> getImageUrls() {
            return replaceFirstImage(dataRef.getImgList());
        }

        @Override
        public int getWidth() {
            return dataRef.getPictureWidth();
        }

        @Override
        public int getHeight() {
            return dataRef.getPictureHeight();
        }

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        public void resume() {

        }

        @Override
        public void destroy() {

        }

        @Override
        public void onClick(View v) {
            // GDT records the click before the host listener hears of it.
            dataRef.onClicked(v);
            if (listener != null) {
                listener.onAdClicked(this, v);
            }
        }

    }

}
