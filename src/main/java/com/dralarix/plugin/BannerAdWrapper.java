/*
 * Runs a waterfall of banner ad groups. onAdsLoaded stores the groups and starts group 0, and
 * loadGroup starts every supported config of a group at once, each bound to a BannerSlotLoader
 * that arms a timeout and receives that ad's callbacks. Loaded ads are kept by slot index: the ad
 * at currentSlot is shown as soon as it arrives, and a failure of the current slot moves
 * currentSlot on to the next one. Once every started slot of a group has failed, groupIndex is
 * bumped and loadNextGroup resets the shared per-group state before starting the next group.
 * Loaders compare their captured group index with the wrapper's, so late callbacks from an
 * abandoned group are ignored or their ad destroyed. When no groups remain, the fallback matcher
 * may serve an ad, or the listener gets an error.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dralarix.zenridex.ads.CommonListener;
import com.dralarix.zenridex.ads.banner.BannerAd;
import com.dralarix.zenridex.ads.banner.BannerAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * All fields are shared between the wrapper and its inner loaders; the slot fields are reset for
 * each group in loadNextGroup.
 */
public class BannerAdWrapper implements AdLoadListener {
    /**
     * Groups are tried in order; groupIndex indexes into this list, and reaching its size ends the
     * waterfall.
     */
    public List<List<AdConfig>> adGroups;
    public Activity activity;
    // slot of the current group whose ad is shown next
    public int currentSlot;
    /**
     * Only bumped when a group is given up; each loader copies the value at creation so that its
     * callbacks can be recognized as stale later.
     */
    public int groupIndex;
    public BannerAdListener listener;
    /**
     * Holds the FrameLayout the constructor adds to the caller's container; every ad view is given
     * this weak reference rather than the container itself.
     */
    public WeakReference<ViewGroup> containerRef;
    /**
     * Set when an ad is shown; after that, every later load or error from any loader is dropped.
     * loadNextGroup does not clear it.
     */
    public boolean adLoaded;

    /**
     * Loaded ads keyed by slot index, so a slot that loads before currentSlot reaches it waits
     * here until advanceSlot shows it.
     */
    public SparseArray<BannerAd> bannerAds;
    /**
     * Slot indexes of the current group that failed or timed out. When its size reaches
     * startedSlots, the whole group has failed.
     */
    public List<Integer> failedSlots;
    // number of slots started in the current group
    public int startedSlots;
    /**
     * Receives every error any loader reports, stale ones included, and is asked for an ad once
     * all groups are used up.
     */
    public FallbackMatcher fallbackMatcher;
    // true while loadGroup starts slots; a failure reported meanwhile leaves the group switch to it
    public boolean loadingGroup;

    /**
     * One per started slot; it is the ad callback, the download listener and its own timeout
     * Runnable.
     */
    public class BannerSlotLoader implements Runnable, BannerViewListener, DownloadStatusListener {
        public Handler timeoutHandler;

        public AdConfig adSlot;
        public int groupIndex;
        public int slotIndex;
        /**
         * Makes each slot's outcome count once: whichever of load, error or timeout comes first
         * wins, and a later load only destroys its ad.
         */
        public boolean finished;

        public BannerSlotLoader(int groupIndex, int slotIndex, AdConfig adConfig) {
            this.groupIndex = groupIndex;
            this.slotIndex = slotIndex;
            adSlot = adConfig;

            // Bound to the main looper, so the timeout runs onError on the main thread.
            timeoutHandler = new Handler(Looper.getMainLooper());
            finished = false;
        }

        /**
         * Called after the current slot failed. An already loaded next slot is shown, an already
         * failed one is skipped by recursion, and a pending one ends the walk until its own
         * callback arrives. Example: slot 1 failed earlier and slot 2 has loaded; when slot 0
         * fails, currentSlot goes to 1, then to 2, and slot 2 is shown.
         */
        public final void advanceSlot() {
            currentSlot++;
            if (bannerAds.get(currentSlot) != null) {
                showLoadedAd();
                return;
            }
            if (failedSlots.contains(currentSlot)) {
                advanceSlot();
            }
        }

        @Override
        public void onAdClose() {
        }


        /**
         * Marks the wrapper done, shows the current slot's ad and hands it to the listener, then
         * destroys every other stored ad so only the displayed one stays alive; any exception is
         * caught and ignored.
         */
        public final void showLoadedAd() {
            try {
                adLoaded = true;
                if (listener != null) {
                    BannerAd bannerAd = bannerAds.get(currentSlot);
                    ((BannerAdBase) bannerAd).show();
                    listener.onBannerAdLoad(bannerAd);
                }

                final int count = bannerAds.size();
                for (int i = 0; i < count; i++) {
                    // The shown ad is the one stored under currentSlot, so it is the only key
                    // skipped.
                    if (bannerAds.keyAt(i) != currentSlot) {
                        BannerAd bannerAd = bannerAds.valueAt(i);
                        if (bannerAd != null) {
                            bannerAd.destroy();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onAdShow() {
            // Callbacks of an abandoned group are dropped entirely.
            if (groupIndex != BannerAdWrapper.this.groupIndex) {
                return;
            }
            // Only the displayed slot reaches the listener, but the event is reported for any slot
            // of the current group.
            if (listener != null && slotIndex == currentSlot) {
                listener.onAdShow();
            }
            AdApi.reportEvent(activity, 2, adSlot);
        }

        @Override
        public void onViewClick(View view) {
            if (groupIndex != BannerAdWrapper.this.groupIndex) {
                return;
            }
            if (listener != null && slotIndex == currentSlot) {
                listener.onAdClicked(view);
            }
            AdApi.reportEvent(activity, 3, adSlot);
        }

        @Override
        public void onBannerLoad(BannerAd bannerAd) {
            // The pending timeout is removed first so that run() cannot later turn a loaded slot
            // into a failure.
            timeoutHandler.removeCallbacksAndMessages(null);
            // An ad from an abandoned group is destroyed, because nothing will ever show it.
            if (groupIndex != BannerAdWrapper.this.groupIndex) {
                bannerAd.destroy();
                return;
            }
            if (finished) {
                bannerAd.destroy();
                return;
            }
            finished = true;
            // Another slot was already shown, so this ad is not needed.
            if (adLoaded) {
                bannerAd.destroy();
                return;
            }
            // Stored even when it is not the current slot, so that advanceSlot can show it if the
            // earlier slots fail.
            bannerAds.put(slotIndex, bannerAd);
            if (slotIndex == currentSlot) {
                showLoadedAd();
            }
            // Reported on every first successful load of the current group, whether or not it is
            // shown.
            AdApi.reportEvent(activity, 1, adSlot);
        }

        @Override
        public void onError(int errorType, int errorCode, String errorMessage) {
            timeoutHandler.removeCallbacksAndMessages(null);
            // The fallback matcher sees the error before the stale and duplicate checks.
            if (fallbackMatcher != null) {
                fallbackMatcher.setError(errorType, errorCode, errorMessage);
            }
            if (groupIndex != BannerAdWrapper.this.groupIndex) {
                return;
            }
            if (finished) {
                return;
            }
            finished = true;
            if (adLoaded) {
                return;
            }
            // Counted toward the group-wide failure total that is compared with startedSlots
            // below.
            failedSlots.add(slotIndex);
            // Only a failure of the slot being waited on moves the queue; failures of later slots
            // are only recorded.
            if (currentSlot == slotIndex) {
                advanceSlot();
            }
            // Example: three slots started; the third failure makes the size 3, equal to
            // startedSlots, so the next group starts. During loadGroup the final check there takes
            // this role.
            if (!loadingGroup && failedSlots.size() == startedSlots) {
                BannerAdWrapper.this.groupIndex++;
                loadNextGroup();
            }
            // Uses this loader's own config even if a new group was just started above.
            AdApi.reportFailure(activity, 7, adSlot, PluginUtils.mapErrorCode(errorCode), PluginUtils.buildErrorMessage(errorType, errorCode, errorMessage));
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            // Download progress is reported only for the slot that is shown in the current group.
            if (groupIndex != BannerAdWrapper.this.groupIndex) { return; }
            if (slotIndex != currentSlot) { return; }
            AdApi.reportEvent(activity, 4, adSlot);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (groupIndex != BannerAdWrapper.this.groupIndex) {
                return;
            }
            if (slotIndex != currentSlot) {
                return;
            }
            AdApi.reportEvent(activity, 5, adSlot);
        }

        @Override
        public void run() {
            // The timeout goes through onError, so the finished, group and adLoaded rules apply to
            // it the same way; the config's skipMode serves as the error type.
            onError(adSlot.skipMode, -2001002, "time out");
        }

        public void startTimeout() {
            // Armed once per slot; onBannerLoad and onError cancel it.
            timeoutHandler.postDelayed(this, adSlot.showDurationMs);
        }
    }
    
    /**
     * Ads are drawn into a new FrameLayout built on the application context and added to the given
     * container; only a weak reference to it is kept.
     */
    public BannerAdWrapper(Activity activity, ViewGroup container, BannerAdListener bannerAdListener) {
        bannerAds = new SparseArray<>();
        failedSlots = new ArrayList<>();
        fallbackMatcher = new FallbackMatcher();
        this.activity = activity;
        android.widget.FrameLayout wrapper = new android.widget.FrameLayout(activity.getApplicationContext());
        container.addView(wrapper);
        containerRef = new WeakReference<>(wrapper);
        listener = bannerAdListener;
        adLoaded = false;
    }

    @Override
    public void onAdsLoaded(java.util.List<List<AdConfig>> groups) {
        // Each new list of groups starts the waterfall again from the first group.
        groupIndex = 0;
        adGroups = groups;
        loadNextGroup();
    }

    @Override
    public void onLoadError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onError(0, errorCode, errorMsg);
        }
    }

    /**
     * Resets all per-group state before starting a group. When the groups run out, the fallback
     * matcher may serve an ad. Otherwise the listener gets "no ad match". A Throwable while
     * starting a group reaches the listener as an error.
     */
    public final void loadNextGroup() {
        try {
            if (groupIndex < adGroups.size()) {
                List<AdConfig> adSlotList = adGroups.get(groupIndex);
                // Reset before loadGroup because new loaders number their slots from 0 and the
                // failure total is compared with a fresh startedSlots.
                startedSlots = 0;
                currentSlot = 0;
                bannerAds.clear();
                failedSlots.clear();
                loadGroup(adSlotList);
                return;
            }
            if (listener != null) {
                boolean fallbackResult = false;
                if (fallbackMatcher != null) {
                    // A true result means the fallback matcher handled the listener, which
                    // suppresses the error below.
                    fallbackResult = fallbackMatcher.notifyListener(activity, listener, adGroups);
                }
                if (!fallbackResult) {
                    listener.onError(0, -2001001, "no ad match");
                }
            }

        } catch (Throwable e) {
            // A throw from loadGroup can leave this flag set; clearing it lets later loader
            // failures switch groups again.
            loadingGroup = false;
            if (listener != null) {
                listener.onError(0, -2001001, String.valueOf(e));
            }
        }
    }

    // picks the loader for each slot by ad style and sdk type
    public final void loadGroup(List<AdConfig> adSlotList) {
        int count = adSlotList.size();
        int i = 0;
        // Set before any slot starts, since a slot may fail synchronously while the loop is still
        // running.
        loadingGroup = true;
        while (i < count) {
            AdConfig config = adSlotList.get(i);
            // Style 1 branches on skipMode and then on bidMode; combinations not listed start no
            // slot.
            if (config.adStyle == 1) {
                if (config.skipMode == 2) {
                    int bidMode = config.bidMode;
                    if (bidMode == 1) {
                        // Each supported config becomes a slot: a loader is bound to the next slot
                        // index, startedSlots, its timeout is started, and the counter is bumped before
                        // loading begins. Unsupported style or mode combinations are skipped
                        // without using a slot index.
                        BannerSlotLoader loader = new BannerSlotLoader(groupIndex, startedSlots, config);
                        GdtBannerAd bannerAd = new GdtBannerAd(activity, config, containerRef, loader);
                        loader.startTimeout();
                        startedSlots++;
                        bannerAd.loadAd();
                    } else if (bidMode == 2) {
                        BannerSlotLoader loader = new BannerSlotLoader(groupIndex, startedSlots, config);
                        GdtUnifiedBannerAd bannerAd = new GdtUnifiedBannerAd(activity, config, containerRef, loader);
                        loader.startTimeout();
                        startedSlots++;
                        bannerAd.loadAd();
                    }
                } else if (config.skipMode == 3) {
                    int bidMode = config.bidMode;
                    if (bidMode == 0) {
                        BannerSlotLoader loader = new BannerSlotLoader(groupIndex, startedSlots, config);
                        BannerAdProvider bannerAd = new BannerAdProvider(activity, config, containerRef, loader);
                        bannerAd.downloadListener = loader;
                        loader.startTimeout();
                        startedSlots++;
                        bannerAd.loadAd();
                    } else {
                        BannerSlotLoader loader = new BannerSlotLoader(groupIndex, startedSlots, config);
                        ExpressBannerProvider expressBanner = new ExpressBannerProvider(activity, config, containerRef, loader);
                        expressBanner.downloadListener = loader;
                        loader.startTimeout();
                        startedSlots++;
                        expressBanner.loadAd();
                    }
                } else  if (config.skipMode == 6) {
                    BannerSlotLoader loader = new BannerSlotLoader(groupIndex, startedSlots, config);
                    VivoBannerAdWrapper wrapper = new VivoBannerAdWrapper(activity, config, containerRef, loader);
                    loader.startTimeout();
                    startedSlots++;
                    // The view is taken directly from the Vivo banner; without one, an error is
                    // reported at once instead of loading.
                    wrapper.bannerView = wrapper.vivoBanner.getAdView();
                    if (wrapper.bannerView != null) {
                        wrapper.attachView(wrapper.bannerView);
                    } else {
                        wrapper.listener.onError(6, -1001005002, "vivo banner init failed");
                    }
                } else if (config.skipMode == 8) {
                    BannerSlotLoader loader = new BannerSlotLoader(groupIndex, startedSlots, config);
                    BaiduBannerAd bannerAd = new BaiduBannerAd(activity, config, containerRef, loader);
                    loader.startTimeout();
                    startedSlots++;
                    // This slot starts by attaching the ad's view instead of calling loadAd.
                    bannerAd.attachView(bannerAd.adView);
                } else if (config.skipMode == 1) {
                    BannerSlotLoader loader = new BannerSlotLoader(groupIndex, startedSlots, config);
                    NativeBannerAd bannerAd = new NativeBannerAd(activity, config, containerRef, loader);
                    loader.startTimeout();
                    startedSlots += 1;
                    bannerAd.loadAd();
                }
            } else if (config.adStyle == 5) {
                BannerSlotLoader loader = new BannerSlotLoader(groupIndex, startedSlots, config);
                SplashAdDelegate delegate = new SplashAdDelegate(activity, config, containerRef, loader);
                delegate.adListener = loader;
                loader.startTimeout();
                startedSlots++;
                AdConfig delegateConfig = delegate.adConfig;
                int sdkType = delegateConfig.skipMode;
                if (sdkType == 3) {
                    TTSplashAdWrapper splashLoader = new TTSplashAdWrapper(delegate.activity, delegateConfig, null, delegate);
                    splashLoader.callback = delegate;
                    splashLoader.loadAd();
                } else if (sdkType == 2) {
                    GdtSplashAd splashLoader = new GdtSplashAd(delegate.activity, delegateConfig, null, delegate);
                    // The GDT splash draws into a frame of its own, attached before the fetch.
                    delegate.splashView = new android.widget.FrameLayout(delegate.activity);
                    delegate.attachView(delegate.splashView);
                    // The fetch happens only when the GDT loader created its splash object.
                    if (splashLoader.splashAD != null) {
                        splashLoader.splashAD.fetchAndShowIn((ViewGroup) delegate.splashView);
                    }
                } else if (sdkType == 1) {
                    new SplashAdView(delegate.activity, delegateConfig, null, delegate).loadAd();
                } else {
                    CommonListener delegateListener = delegate.listener;
                    if (delegateListener != null) {
                        delegateListener.onError(sdkType, -1001003001, "not support sdk type");
                    }
                }
            } else  if (config.adStyle == 3 || config.adStyle == 6) {
                BannerSlotLoader loader = new BannerSlotLoader(groupIndex, startedSlots, config);
                NativeExpressAdWrapper wrapper = new NativeExpressAdWrapper(activity, config, containerRef, loader);
                wrapper.downloadListener = loader;
                loader.startTimeout();
                startedSlots++;
                AdConfig renderConfig = wrapper.adConfig;
                int renderType = renderConfig.renderType;
                // render type 2 draws native ads into a web view, 1 uses the sdk's express ads
                if (renderType == 2) {
                    WebExpressAdLoader nativeLoader = new WebExpressAdLoader(wrapper.activity, renderConfig, wrapper);
                    nativeLoader.downloadListener = wrapper;
                    nativeLoader.loadByType();
                } else if (renderType == 1) {
                    int sdkType = renderConfig.skipMode;
                    if (sdkType == 3) {
                        TTExpressAdLoader expressLoader = new TTExpressAdLoader(wrapper.activity, renderConfig, wrapper);
                        expressLoader.downloadListener = wrapper;
                        expressLoader.load();
                    } else if (sdkType == 2) {
                        new GdtExpressAdLoader(wrapper.activity, renderConfig, wrapper).load();
                    } else {
                        CommonListener wrapperListener = wrapper.listener;
                        if (wrapperListener != null) {
                            wrapperListener.onError(sdkType, -1001004001, "not support sdk type");
                        }
                    }
                } else {
                    CommonListener wrapperListener = wrapper.listener;
                    if (wrapperListener != null) {
                        wrapperListener.onError(renderConfig.skipMode, -1001004002, "not support render type");
                    }
                }
            } else if (config.adStyle == 2) {
                // Style 2 only supports skipMode 3; other sdk types start no slot.
                int supported = 0;
                if (config.skipMode == 3) {
                    supported = 1;
                }
                if (supported != 0) {
                    BannerSlotLoader loader = new BannerSlotLoader(groupIndex, startedSlots, config);
                    ExpressBannerProvider expressBanner = new ExpressBannerProvider(activity, config, containerRef, loader);
                    expressBanner.downloadListener = loader;
                    loader.startTimeout();
                    startedSlots++;
                    Context applicationContext = expressBanner.activity.getApplicationContext();
                    AdConfig adConfig = expressBanner.adConfig;
                    // The TT sdk is initialized with this config's app id and name before
                    // createAdNative is called.
                    AdSdkManager.initTTAd(applicationContext, adConfig.appId, adConfig.appName);
                    TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(expressBanner.activity);
                    DisplayMetrics displayMetrics = expressBanner.activity.getResources().getDisplayMetrics();
                    // Example: a screen 1080 px wide at density 3.0 gives 360 when no positive
                    // width is configured.
                    float expressWidth = expressBanner.adConfig.expressWidth;
                    if (!(expressWidth > 0.0F)) {
                        // fall back to the screen width in dp
                        expressWidth = displayMetrics.widthPixels / displayMetrics.density;
                    }
                    float expressHeight = expressBanner.adConfig.expressHeight;
                    // A zero, negative or NaN height is sent as 0.
                    if (!(expressHeight > 0.0F)) {
                        expressHeight = 0.0F;
                    }
                    AdSlot.Builder builder = new AdSlot.Builder().setNativeAdType(2).setCodeId(expressBanner.adConfig.positionId)
                            .setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(expressWidth, expressHeight);
                    AdConfig sizeConfig = expressBanner.adConfig;
                    // The result comes back through the provider's ExpressLoadListener, which
                    // reports to this slot's loader.
                    adNative.loadInteractionExpressAd(builder.setImageAcceptedSize(sizeConfig.imageWidth, sizeConfig.imageHeight).build(), expressBanner.new ExpressLoadListener());
                }
            }
            i++;
        }
        // No config in this group could start a slot, or every started one already failed, so the
        // next group is tried right away instead of waiting for callbacks that will never come.
        loadingGroup = false;
        // If any started slot is still pending, the sizes differ and the loaders' callbacks decide
        // instead.
        if (failedSlots.size() == startedSlots) {
            groupIndex++;
            loadNextGroup();
        }
    }
}
