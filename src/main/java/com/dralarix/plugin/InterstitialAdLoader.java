/*
 * Runs a waterfall of interstitial ad requests across several ad SDKs. The config request hands
 * over groups of AdConfig, and all configs of a group are requested at once, one numbered slot
 * each. Every request gets a SlotLoadCallback that remembers its group and slot, arms a timeout,
 * and updates the loader's per-group state: pending count, loaded ads, failed slots, and the slot
 * being waited on. Slots are delivered strictly by position, and the first delivery ends the
 * search. When every slot of a group fails, the next group starts. After the last group, the
 * listener gets a generic no-ad-match error unless the error reporter's notifyListener returns
 * true.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdLoader implements AdLoadListener {
    public Activity activity;
    public InterstitialAdListener listener;
    /**
     * Groups in fallback order; groupIndex points into this list.
     */
    public List<List<AdConfig>> adGroups;
    // 当前加载的组序号
    public int groupIndex;
    // 当前按顺序等待交付的坑位序号
    public int adIndex;
    // 本组已发出的请求数，同时作为下一个请求的坑位序号
    public int pendingRequests;
    /**
     * Ads of the current group that arrived, keyed by slot number. An ad waits here until every
     * earlier slot has failed.
     */
    public SparseArray<InterstitialAd> loadedAds = new SparseArray<>();
    /**
     * Slots of the current group that failed or timed out. When its size equals pendingRequests,
     * the whole group has failed.
     */
    public List<Integer> failedIndexes = new ArrayList<>();
    /**
     * Set once an ad is handed to the listener. After that, further loads are destroyed and
     * failures are ignored. Nothing here resets it, so a loader delivers at most one ad.
     */
    public boolean resultDelivered;
    // 组内请求发出期间为 true：同步返回的失败不在循环中途切组
    public boolean startingGroup;
    /**
     * Receives every slot error, including stale ones. It is consulted once all groups are used
     * up.
     */
    public FallbackMatcher errorReporter = new FallbackMatcher();

    public InterstitialAdLoader(Activity activity, InterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.resultDelivered = false;
    }

    @Override
    public void onAdsLoaded(List<List<AdConfig>> adGroups) {
        this.groupIndex = 0;
        this.adGroups = adGroups;
        loadNextGroup();
    }

    @Override
    public void onLoadError(int errorCode, String msg) {
        InterstitialAdListener listener = this.listener;
        if (null != listener) {
            listener.onError(0, errorCode, msg);
        }
    }

    /**
     * One instance per issued request, acting as the wrapper's listener, its download listener and
     * its timeout task. groupIndex and adIndex are copies taken at creation. Comparing them with
     * the loader's live fields tells whether a callback belongs to the current group and to the
     * slot being waited on.
     */
    public class SlotLoadCallback implements InterstitialAdListener, DownloadStatusListener, Runnable {
        public int groupIndex;
        public int adIndex;
        public AdConfig adConfig;
        public Handler timeoutHandler;
        /**
         * Set by whichever of load, error or timeout comes first; later outcomes for the same slot
         * are ignored, and a late ad is destroyed.
         */
        public boolean callbackDone;

        public SlotLoadCallback(int groupIndex, int adIndex, AdConfig config) {
            this.groupIndex = groupIndex;
            this.adIndex = adIndex;
            this.adConfig = config;
            // A separate Handler per slot, so removeCallbacksAndMessages(null) cancels only this
            // slot's timeout.
            this.timeoutHandler = new Handler(Looper.getMainLooper());
            this.callbackDone = false;
        }

        @Override
        public void onError(int adType, int errorCode, String msg) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
            // Recorded before the checks below, so even stale errors and errors after delivery
            // reach the reporter.
            if (null != errorReporter) {
                errorReporter.setError(adType, errorCode, msg);
            }
            // Callback from a group the loader has already left: ignored and not reported.
            if (groupIndex != InterstitialAdLoader.this.groupIndex) {
                return;
            }
            if (callbackDone) {
                return;
            }
            callbackDone = true;

            if (InterstitialAdLoader.this.resultDelivered) {
                return;
            }

            failedIndexes.add(adIndex);
            // Only a failure of the awaited slot moves the cursor. A later slot's failure is just
            // recorded, and advanceToNextAd skips that slot when the cursor gets there.
            if (InterstitialAdLoader.this.adIndex == adIndex) {
                advanceToNextAd();
            }
            // 本组请求全部失败时尝试下一组
            if (!startingGroup && failedIndexes.size() == pendingRequests) {
                InterstitialAdLoader.this.groupIndex++;
                loadNextGroup();
            }
            // Reported after any group switch, so the failure that triggered the next group still
            // gets its own report.
            AdApi.reportFailure(activity, 7, adConfig,
                    PluginUtils.mapErrorCode(errorCode), PluginUtils.buildErrorMessage(adType, errorCode, msg));
        }

        /**
         * Moves the cursor past failed slots and delivers the first loaded one it meets; if it
         * meets a pending slot, it waits. Example with slots 0 to 2: slot 1 failed and 2 is
         * pending, then 0 fails; the cursor moves to 1, skips it, and stops at 2. Once every slot
         * has failed, the cursor ends at pendingRequests.
         */
        public final void advanceToNextAd() {
            InterstitialAdLoader.this.adIndex++;
            if (null != loadedAds.get(InterstitialAdLoader.this.adIndex)) {
                deliverLoadedAd();
            } else if (failedIndexes.contains(InterstitialAdLoader.this.adIndex)) {
                advanceToNextAd();
            }
        }

        @Override
        public void onInterstitialAdLoad(InterstitialAd ad) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
            // Each rejected ad is destroyed here: one from a stale group, one for a slot already
            // settled (for example by its timeout), or one arriving after delivery.
            if (groupIndex != InterstitialAdLoader.this.groupIndex) {
                ad.destroy();
                return;
            }
            if (callbackDone) {
                ad.destroy();
                return;
            }
            callbackDone = true;

            if (InterstitialAdLoader.this.resultDelivered) {
                ad.destroy();
                return;
            }

            // Stored even when not yet deliverable. Example: slot 1 loads while slot 0 is pending;
            // when slot 0 fails, advanceToNextAd reaches 1 and delivers it.
            loadedAds.put(adIndex, ad);
            if (adIndex == InterstitialAdLoader.this.adIndex) {
                deliverLoadedAd();
            }
            // Reported for every accepted load, whether delivered or not.
            AdApi.reportEvent(activity, 1, adConfig);
        }

        /**
         * Hands the ad at the cursor to the listener and destroys the other ads that loaded in
         * this group. resultDelivered is set before the listener call, so any callback arriving
         * during or after it finds the search over. Exceptions are swallowed.
         */
        public final void deliverLoadedAd() {
            try {
                resultDelivered = true;
                if (null != listener) {
                    listener.onInterstitialAdLoad(loadedAds.get(InterstitialAdLoader.this.adIndex));
                }
                // 只释放本组中其它坑位未使用的资源
                for (int i = 0, size = loadedAds.size(); i < size; i++) {
                    if (loadedAds.keyAt(i) != InterstitialAdLoader.this.adIndex) {
                        InterstitialAd ad = loadedAds.valueAt(i);
                        if (null != ad) {
                            ad.destroy();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Show, close and click are forwarded only for the delivered slot, which is the one at the
         * cursor. Show and click are still reported for any slot of the current group.
         */
        @Override
        public void onAdShow() {
            if (groupIndex != InterstitialAdLoader.this.groupIndex) {
                return;
            }
            if (null != InterstitialAdLoader.this.listener && adIndex == InterstitialAdLoader.this.adIndex) {
                InterstitialAdLoader.this.listener.onAdShow();
            }
            AdApi.reportEvent(activity, 2, adConfig);
        }

        @Override
        public void onAdClosed() {
            if (groupIndex != InterstitialAdLoader.this.groupIndex) {
                return;
            }
            if (null != InterstitialAdLoader.this.listener && adIndex == InterstitialAdLoader.this.adIndex) {
                InterstitialAdLoader.this.listener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            if (groupIndex != InterstitialAdLoader.this.groupIndex) {
                return;
            }
            if (null != InterstitialAdLoader.this.listener && adIndex == InterstitialAdLoader.this.adIndex) {
                InterstitialAdLoader.this.listener.onAdClicked();
            }
            AdApi.reportEvent(activity, 3, adConfig);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            // Download events from a slot other than the delivered one are neither forwarded nor
            // reported.
            if (groupIndex != InterstitialAdLoader.this.groupIndex) {
                return;
            }
            if (adIndex != InterstitialAdLoader.this.adIndex) {
                return;
            }
            AdApi.reportEvent(activity, 4, adConfig);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (groupIndex != InterstitialAdLoader.this.groupIndex) {
                return;
            }
            if (adIndex != InterstitialAdLoader.this.adIndex) {
                return;
            }
            AdApi.reportEvent(activity, 5, adConfig);
        }

        /**
         * showDurationMs serves as the load time limit. Each branch arms it before starting the
         * load, so even a synchronous result can cancel it.
         */
        public void startTimeout() {
            this.timeoutHandler.postDelayed(this, adConfig.showDurationMs);
        }

        @Override
        public void run() {
            // A timeout counts as a failure of this slot, with the config's skipMode as adType. If
            // the slot has already settled, onError ignores it.
            onError(adConfig.skipMode, -2002002, "time out");
        }
    }

    /**
     * Starts the group at groupIndex after clearing per-group state, or ends the search past the
     * last group. It is re-entered from onError and from the end of loadAdsInGroup, so a run of
     * empty or synchronously failing groups is walked through recursively.
     */
    public final void loadNextGroup() {
        try {
            if (groupIndex < adGroups.size()) {
                List<AdConfig> group = adGroups.get(groupIndex);
                pendingRequests = 0;
                adIndex = 0;
                loadedAds.clear();
                failedIndexes.clear();
                loadAdsInGroup(group);
            } else if (null != listener && (null == errorReporter || !errorReporter.notifyListener(activity, listener, adGroups))) {
                listener.onError(0, -2002001, "no ad match");
            }
        } catch (Throwable e) {
            // A throw can come from inside the request loop. Left true, the flag would stop
            // onError from ever switching group.
            startingGroup = false;
            if (listener != null) {
                listener.onError(0, -2002001, String.valueOf(e));
            }
        }
    }

    /**
     * Issues one request per config of the group without waiting between them. A slot's number is
     * the value of pendingRequests just before its increment.
     */
    public final void loadAdsInGroup(List<AdConfig> group) {
        startingGroup = true;
        for (int i = 0, size = group.size(); i < size; ++i) {
            AdConfig adConfig = group.get(i);
            // A config whose adStyle or sub-type matches no branch issues no request and takes no
            // number, so slot numbers stay contiguous.
            switch (adConfig.adStyle) {
                case 2:
                    if (adConfig.skipMode == 2) {
                        if (adConfig.bidMode == 1) {
                            // Every branch follows the same order: callback, wrapper, timeout,
                            // increment, load. The increment comes before the load, so a failure
                            // reported synchronously is compared with a count that already
                            // includes this slot.
                            SlotLoadCallback callback = new SlotLoadCallback(groupIndex, pendingRequests, adConfig);
                            GdtInterstitialAd ad = new GdtInterstitialAd(activity, adConfig, callback);
                            callback.startTimeout();
                            pendingRequests++;
                            ad.gdtAd.loadAD();
                        } else if (adConfig.bidMode == 2) {
                            SlotLoadCallback callback = new SlotLoadCallback(groupIndex, pendingRequests, adConfig);
                            TencentInterstitialAd ad = new TencentInterstitialAd(activity, adConfig, callback);
                            callback.startTimeout();
                            pendingRequests++;
                            ad.ad.loadAD();
                        }
                    } else if (adConfig.skipMode == 3) {
                        if (adConfig.bidMode == 0) {
                            SlotLoadCallback callback = new SlotLoadCallback(groupIndex, pendingRequests, adConfig);
                            InterstitialAdWrapper ad = new InterstitialAdWrapper(activity, adConfig, callback);
                            // The callback also receives the SDK's download events, which end in
                            // onDownloadFinished and onInstalled.
                            ad.appDownloadListener = callback;
                            callback.startTimeout();
                            pendingRequests++;
                            // The SDK is initialised with the config's app id and name before the
                            // native loader is created.
                            AdSdkManager.initTTAd(ad.activity.getApplicationContext(), ad.adSlot.appId, ad.adSlot.appName);
                            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ad.activity);
                            AdSlot adSlot = new AdSlot.Builder().setCodeId(ad.adSlot.positionId).setSupportDeepLink(true)
                                    .setImageAcceptedSize(ad.adSlot.imageWidth, ad.adSlot.imageHeight).build();
                            adNative.loadInteractionAd(adSlot, ad.new InteractionLoadCallback());
                        } else {
                            SlotLoadCallback callback = new SlotLoadCallback(groupIndex, pendingRequests, adConfig);
                            TTExpressInteractionAd ad = new TTExpressInteractionAd(activity, adConfig, callback);
                            ad.downloadListener = callback;
                            callback.startTimeout();
                            pendingRequests++;
                            AdSdkManager.initTTAd(ad.activity.getApplicationContext(), ad.adConfig.appId, ad.adConfig.appName);
                            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ad.activity);
                            DisplayMetrics displayMetrics = ad.activity.getResources().getDisplayMetrics();
                            float expressWidth = ad.adConfig.expressWidth;
                            // A missing width falls back to the screen width in dp. Example: 1080
                            // pixels at density 3.0 gives 360.
                            if (!(expressWidth > 0.0F)) {
                                // 未配置宽度时使用屏幕宽度（dp）
                                expressWidth = displayMetrics.widthPixels / displayMetrics.density;
                            }
                            float expressHeight = ad.adConfig.expressHeight;
                            // A missing, zero, negative or NaN height becomes 0.
                            if (!(expressHeight > 0.0F)) {
                                expressHeight = 0.0F;
                            }
                            AdSlot adSlot = new AdSlot.Builder().setNativeAdType(2).setCodeId(ad.adConfig.positionId)
                                    .setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(expressWidth, expressHeight)
                                    .setImageAcceptedSize(ad.adConfig.imageWidth, ad.adConfig.imageHeight).build();
                            adNative.loadInteractionExpressAd(adSlot, ad.new ExpressAdListener());
                        }
                    } else if (adConfig.skipMode == 1) {
                        SlotLoadCallback callback = new SlotLoadCallback(groupIndex, pendingRequests, adConfig);
                        InterstitialAdHolder ad = new InterstitialAdHolder(activity, adConfig, callback);
                        callback.startTimeout();
                        pendingRequests++;
                        Activity adActivity = ad.activity;
                        AdConfig config = ad.adConfig;
                        InterstitialAdHolder.NativeLoadListener loadListener = ad.new NativeLoadListener();
                        SdkUtils.initSdkSafely(adActivity.getApplicationContext());
                        new InterstitialNativeAd(adActivity, config, loadListener).loader.load();
                    } else if (adConfig.skipMode == 6) {
                        SlotLoadCallback callback = new SlotLoadCallback(groupIndex, pendingRequests, adConfig);
                        OtherSdkInterstitialAd ad = new OtherSdkInterstitialAd(activity, adConfig, callback);
                        callback.startTimeout();
                        pendingRequests++;
                        ad.interstitialAd.load();
                    } else if (adConfig.skipMode == 8) {
                        SlotLoadCallback callback = new SlotLoadCallback(groupIndex, pendingRequests, adConfig);
                        BaiduInterstitialAd ad = new BaiduInterstitialAd(activity, adConfig, callback);
                        callback.startTimeout();
                        pendingRequests++;
                        ad.baiduAd.loadAd();
                    }
                    break;
                case 1: {
                    SlotLoadCallback callback = new SlotLoadCallback(groupIndex, pendingRequests, adConfig);
                    InterstitialAdImpl ad = new InterstitialAdImpl(activity, adConfig, callback);
                    // Banner-style path: the wrapper itself is listener and download listener of
                    // the chosen provider, and this callback is the wrapper's listener.
                    ad.downloadListener = callback;
                    callback.startTimeout();
                    pendingRequests++;
                    AdConfig config = ad.adConfig;
                    int subType = config.bidMode;
                    int sdkType = config.skipMode;
                    if (sdkType == 3) {
                        if (subType == 0) {
                            BannerAdProvider loader = new BannerAdProvider(ad.activity, config, ad);
                            loader.downloadListener = ad;
                            loader.loadAd();
                        } else {
                            ExpressBannerProvider loader = new ExpressBannerProvider(ad.activity, config, ad);
                            loader.downloadListener = ad;
                            loader.loadAd();
                        }
                    } else if (sdkType == 2) {
                        if (subType == 1) {
                            new GdtBannerAd(ad.activity, config, ad).loadAd();
                        } else if (subType == 2) {
                            new GdtUnifiedBannerAd(ad.activity, config, ad).loadAd();
                        } else {
                            // An unsupported sub-type never reaches an SDK. The slot is already
                            // counted, and the error goes to the wrapper's listener.
                            InterstitialAdListener adListener = ad.listener;
                            if (null != adListener) {
                                adListener.onError(sdkType, -1002002001, "not support gdt in ver");
                            }
                        }
                    } else if (sdkType == 1) {
                        new NativeBannerAd(ad.activity, config, ad).loadAd();
                    } else {
                        InterstitialAdListener adListener = ad.listener;
                        if (null != adListener) {
                            adListener.onError(sdkType, -1002002002, "not support sdk type");
                        }
                    }
                    break;
                }
                case 5: {
                    SlotLoadCallback callback = new SlotLoadCallback(groupIndex, pendingRequests, adConfig);
                    // Splash-style path: the wrapper is the loader's listener and, for skipMode 3,
                    // also its callback.
                    SplashInterstitialAd ad = new SplashInterstitialAd(activity, adConfig, callback);
                    ad.downloadListener = callback;
                    callback.startTimeout();
                    pendingRequests++;
                    AdConfig config = ad.adConfig;
                    int sdkType = config.skipMode;
                    if (sdkType == 3) {
                        TTSplashAdWrapper loader = new TTSplashAdWrapper(ad.activity, config, null, ad);
                        loader.callback = ad;
                        loader.loadAd();
                    } else if (sdkType == 1) {
                        new SplashAdView(ad.activity, config, null, ad).loadAd();
                    } else {
                        InterstitialAdListener adListener = ad.listener;
                        if (null != adListener) {
                            adListener.onError(sdkType, -1002003001, "not support sdk type");
                        }
                    }
                    break;
                }
                case 3:
                case 6: {
                    SlotLoadCallback callback = new SlotLoadCallback(groupIndex, pendingRequests, adConfig);
                    ExpressInterstitialAd ad = new ExpressInterstitialAd(activity, adConfig, callback);
                    ad.downloadListener = callback;
                    callback.startTimeout();
                    pendingRequests++;
                    // This branch reads the config from the wrapper's adSlot field. renderType 2
                    // uses WebExpressAdLoader, and 1 picks an SDK by skipMode. Any other value
                    // sends an error to the wrapper's listener.
                    AdConfig config = ad.adSlot;
                    int renderType = config.renderType;
                    if (renderType == 2) {
                        WebExpressAdLoader loader = new WebExpressAdLoader(ad.activity, config, ad);
                        loader.downloadListener = ad;
                        loader.loadByType();
                    } else if (renderType == 1) {
                        int sdkType = config.skipMode;
                        if (sdkType == 3) {
                            TTExpressAdLoader loader = new TTExpressAdLoader(ad.activity, config, ad);
                            loader.downloadListener = ad;
                            loader.load();
                        } else if (sdkType == 2) {
                            new GdtExpressAdLoader(ad.activity, config, ad).load();
                        } else {
                            InterstitialAdListener adListener = ad.adListener;
                            if (null != adListener) {
                                adListener.onError(sdkType, -1002004001, "not support sdk type");
                            }
                        }
                    } else {
                        InterstitialAdListener adListener = ad.adListener;
                        if (null != adListener) {
                            adListener.onError(config.skipMode, -1002004002, "not support render type");
                        }
                    }
                    break;
                }
            }
        }
        startingGroup = false;
        // Runs once the count is final. Example: three configs that all fail synchronously give
        // pending 3 and failed 3, and a group matching no branch gives pending 0; either way the
        // next group starts.
        if (pendingRequests <= 0 || failedIndexes.size() == pendingRequests) {
            groupIndex++;
            // 若没有广告可以加载或都已同步失败，即时尝试下一组
            loadNextGroup();
        }
    }
}
