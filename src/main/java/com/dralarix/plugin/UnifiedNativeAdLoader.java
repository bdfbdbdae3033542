/*
 * Loads native ads from a third-party SDK and wraps each returned item so it can be used through
 * the shared NativeAd interface. The constructor creates the SDK loader with a load listener, and
 * loadAd sets video policies and requests adSlot.adCount ads. The load listener wraps the results
 * into UnifiedNativeAdItem objects and hands them to the NativeAdListener. Each item forwards
 * exposure, click and error events, binds itself into a container view in
 * registerViewForInteraction, and lazily creates a video view whose playback events
 * MediaListenerAdapter relays. Every error is reported with platform code 2.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;
import com.dralarix.zenridex.model.VideoOption;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * 广点通原生广告加载器
 * <p>
 * 这个类负责加载广点通的原生广告
 */
public class UnifiedNativeAdLoader {
    /**
     * The activity is held weakly so the loader does not keep it alive. getVideoView needs it to
     * create a MediaView and skips creation once it has been cleared.
     */
    public WeakReference<Activity> activityRef;
    public AdConfig adSlot;
    public NativeAdListener unifiedAdListener;
    
    public NativeUnifiedAD nativeAd;

    public UnifiedNativeAdLoader(Activity activity, AdConfig adSlot, NativeAdListener adListener) {
        this.activityRef = new WeakReference<>(activity);
        this.adSlot = adSlot;
        // The inner load listener reads unifiedAdListener when each callback fires rather than
        // capturing it here.
        this.nativeAd = new NativeUnifiedAD(activity, adSlot.appId, adSlot.positionId, new UnifiedAdLoadListener());
        
        this.unifiedAdListener = adListener;
    }

    public void loadAd() {
        nativeAd.setVideoPlayPolicy(2);

        nativeAd.setVideoADContainerRender(1);

        // The requested count comes from adSlot.adCount; onADLoaded wraps however many items
        // arrive.
        nativeAd.loadData(adSlot.adCount);
    }

    public class UnifiedAdLoadListener implements NativeADUnifiedListener {

        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            // A null or empty list is reported as error -1003004001 instead of an empty load, so
            // onNativeAdLoad only ever receives at least one ad.
            if (list != null && !list.isEmpty()) { 
                List<NativeAd> adList = new ArrayList<>();
                for (NativeUnifiedADData ad : list) {
                    // Each wrapper registers itself as its item's event listener in its
                    // constructor, so wrapping is what routes exposure, click and error events.
                    adList.add(new UnifiedNativeAdItem(ad));
                }
                if (unifiedAdListener != null) {
                    unifiedAdListener.onNativeAdLoad(adList);
                }
            } else {
                if (unifiedAdListener != null) { unifiedAdListener.onError(2, -1003004001, "ads is empty"); }
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // The SDK's error code and message are passed through unchanged under platform code 2.
            if (unifiedAdListener != null) { unifiedAdListener.onError(2, adError.getErrorCode(), adError.getErrorMsg()); }
        }

    }

    /**
     * Wraps one SDK ad item. Getters pass SDK values through the base class's default helpers, and
     * the item's own events go to the loader's shared listener.
     */
    public class UnifiedNativeAdItem extends TextImageNativeAd implements NativeAd, NativeADEventListener {

        public NativeUnifiedADData nativeData;
        public WeakReference<View> videoViewRef;
        public MediaListenerAdapter videoListener;

        public UnifiedNativeAdItem(NativeUnifiedADData nativeData) {
            this.nativeData = nativeData;
            // Registering here makes the SDK call this wrapper's onAD* methods for this item.
            this.nativeData.setNativeAdEventListener(this);
            bindData(adSlot);

            nativeData.getAdPatternType();
        }

        @Override
        public void onADExposed() {
            if (unifiedAdListener != null) { unifiedAdListener.onAdShow(this); }
        }

        @Override
        public void onADClicked() {
            // Clicks are reported without a view, so the listener's second argument is always null
            // here.
            if (unifiedAdListener != null) { unifiedAdListener.onAdClicked(this, null); }
        }

        @Override
        public void onADError(AdError adError) {
            if (unifiedAdListener != null) { unifiedAdListener.onError(2, adError.getErrorCode(), adError.getErrorMsg()); }
        }

        @Override
        public void onADStatusChanged() {
        }

        @Override
        public void destroy() {
            nativeData.destroy();
        }

        @Override
        public String getTitle() {
            return titleOrDefault(nativeData.getTitle());
        }

        @Override
        public String getDesc() {
            return descriptionOrDefault(nativeData.getDesc());
        }

        @Override
        public String getIconUrl() {
            return iconUrlOrDefault(nativeData.getIconUrl());
        }

        @Override
        public int getCreativeType() {
            // ORing in 0x2000000 keeps the pattern type in the low bits: type 2 is passed as
            // 0x2000002 (33554434) to mapPlatformCode.
            return SdkUtils.mapPlatformCode(nativeData.getAdPatternType() | 0x2000000);
        }

        @Override
        public List<String> getImageUrls() {
            return replaceFirstImage(nativeData.getImgList());
        }

        @Override
        public String getImageUrl() {
            return imageUrlOrDefault(nativeData.getImgUrl());
        }

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        @Override
        public int getWidth() {
            return nativeData.getPictureWidth();
        }

        @Override
        public int getHeight() {
            return nativeData.getPictureHeight();
        }

        /**
         * Requires container to already have a parent, otherwise it throws
         * InvalidParameterException. If that parent is not a NativeAdContainer, container is moved
         * into a new one that takes its slot and layout params. The SDK then binds clicks to
         * clickView.
         */
        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView) {
            List<View> clickViews = new ArrayList<View>();
            clickViews.add(clickView);
            ViewGroup parent = (ViewGroup) container.getParent();
            if (parent == null) {
                throw new InvalidParameterException("container has no parent");
            }
            NativeAdContainer nativeAdContainer = null;
            if (parent instanceof NativeAdContainer) {
                nativeAdContainer = (NativeAdContainer) parent;
            } else {
                // 定位到Container所在Parent的位置
                int containerIndex = 0;
                // The index is found before removeView so the wrapper can be put back at the same
                // position; after removal the later siblings shift down.
                for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                    if (parent.getChildAt(i) == container) {
                        containerIndex = i;
                        break;
                    }
                }

                // The original layout params are saved before removal and reused for the wrapper,
                // while container itself fills the wrapper with MATCH_PARENT.
                ViewGroup.LayoutParams params = container.getLayoutParams();
                parent.removeView(container);
                nativeAdContainer = new NativeAdContainer(container.getContext());
                nativeAdContainer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                parent.addView(nativeAdContainer, containerIndex, params);
            }
            nativeData.bindAdToView(container.getContext(), nativeAdContainer, null, clickViews);
            MediaView videoView;
            try {
                // A video view exists only if getVideoView was called earlier and the MediaView is
                // still reachable; otherwise no media binding happens.
                if (videoViewRef != null && videoViewRef.get() != null) {
                    videoView = (MediaView) videoViewRef.get();
                } else {
                    videoView = null;
                }
            } catch (Throwable e) {
                videoView = null;
            }
            if (videoView != null) {
                // Missing options fall back to a default VideoOption, which stays stored on the
                // item for later calls.
                if (options == null) {
                    options = new VideoOption();
                }
                // 将融合SDK的视频配置转换为广点通的视频配置
                com.qq.e.ads.cfg.VideoOption.Builder builder = new com.qq.e.ads.cfg.VideoOption.Builder();
                builder.setAutoPlayPolicy(options.getAutoPlayPolicy());
                builder.setAutoPlayMuted(options.isAutoPlayMuted());
                builder.setDetailPageMuted(options.isDetailPageMuted());
                builder.setNeedCoverImage(options.isNeedCoverImage());
                builder.setNeedProgressBar(options.isNeedProgressBar());
                builder.setEnableDetailPage(options.isEnableDetailPage());
                builder.setEnableUserControl(options.isEnableUserControl());
                // videoListener is null unless setNativeVideoListener ran before this call; a
                // listener set afterwards is not bound until the next registerViewForInteraction.
                nativeData.bindMediaView(videoView, builder.build(), videoListener);
            }
        }

        @Override
        public void startVideo() {
            nativeData.startVideo();
        }

        @Override
        public void stopVideo() {
            nativeData.stopVideo();
        }

        @Override
        public View getVideoView() {
            try {
                // Only pattern type 2 gets a video view; every other type returns null.
                if (nativeData.getAdPatternType() == 2) {
                    View view = (videoViewRef != null && videoViewRef.get() != null) ? videoViewRef.get() : null;
                    // The MediaView is created once and cached weakly. If no view is cached and
                    // the activity is gone, null is returned. Any Throwable is swallowed and also
                    // yields null.
                    if (view == null && activityRef.get() != null) {
                        MediaView mediaView = new MediaView(activityRef.get());
                        videoViewRef = new WeakReference<View>(mediaView);
                        view = mediaView;
                    }
                    return view;
                }
            } catch (Throwable e) { }
            return null;
        }

        @Override
        public void pauseVideo() {
            nativeData.pauseVideo();
        }

        public void resume() {
            nativeData.resume();
        }

        @Override
        public void setNativeVideoListener(NativeAd.NativeVideoListener videoListener) {
            // The listener is wrapped at once but only reaches the SDK when
            // registerViewForInteraction next binds a media view.
            this.videoListener = new MediaListenerAdapter(videoListener);
        }
    }

    /**
     * Relays SDK media events to the shared NativeVideoListener. Init, loading and ready have no
     * counterpart and are dropped, and the loaded duration is not forwarded.
     */
    public class MediaListenerAdapter implements NativeADMediaListener {

        public NativeAd.NativeVideoListener listener;

        public MediaListenerAdapter(NativeAd.NativeVideoListener videoListener) {
            listener = videoListener;
        }

        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onVideoReady() {

        }

        @Override
        public void onVideoLoaded(int videoDuration) {
            if (listener != null) {
                listener.onVideoLoad();
            }
        }

        @Override
        public void onVideoStart() {
            if (listener != null) {
                listener.onVideoStart();
            }
        }

        @Override
        public void onVideoPause() {
            if (listener != null) {
                listener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (listener != null) {
                listener.onVideoResume();
            }
        }

        @Override
        public void onVideoCompleted() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError(AdError adError) {
            if (listener != null) {
                // Video errors use platform code 2, matching load and item errors.
                listener.onVideoError(2, adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onVideoStop() {
            if (listener != null) {
                listener.onVideoStop();
            }
        }

        @Override
        public void onVideoClicked() {
            if (listener != null) {
                listener.onVideoClicked();
            }
        }

    }
}
