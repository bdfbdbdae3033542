/*
 * Runs a waterfall of native-ad requests. onAdsLoaded supplies groups of configs; loadNextGroup
 * starts the current group, and loadGroup launches every launchable config in it at once, each
 * wrapped in a LoadTask with a main-thread timeout. Tasks are ranked by launch order: currentIndex
 * points at the best task not yet failed, only its result is published, and results from
 * better-ranked tasks are kept until that task resolves. When every task in a group fails the next
 * group starts; after the last group the fallback matcher gets a chance before a "no ad match"
 * error. Late results from an old group or after publishing are destroyed.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.baidu.mobad.feeds.RequestParameters;
import com.donews.b.main.info.DoNewsAD;
import com.donews.b.start.DoNewsAdManagerHolder;
import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader implements AdLoadListener {
    public NativeAdListener listener;
    public Activity activity;
    /**
     * Outer list is tried group by group in order; configs within a group race each other.
     */
    public List<List<AdConfig>> adGroups;
    /**
     * Each task keeps the group index it was started in and ignores its own events once this value
     * moves on.
     */
    public int groupIndex;
    /**
     * Ads that loaded but are not yet publishable, keyed by the task's adIndex.
     */
    public SparseArray<List<NativeAd>> loadedAds = new SparseArray<>();
    public List<Integer> failedIndexes = new ArrayList<>();
    /**
     * Lowest launch index that has not failed; only the task with this index can publish.
     */
    public int currentIndex;
    /**
     * Set when an ad is published; any load arriving afterwards in the same group is destroyed.
     */
    public boolean loaded;
    /**
     * Number of tasks launched in the current group; the group is abandoned when failedIndexes
     * reaches this size.
     */
    public int startedCount;
    /**
     * Receives every task error through setError, and after the last group may answer the listener
     * instead of the generic error.
     */
    public FallbackMatcher fallbackMatcher = new FallbackMatcher();

    public NativeAdLoader(Activity activity, NativeAdListener adListener) {
        this.activity = activity;
        listener = adListener;
        loaded=false;
    }

    /**
     * Resets the per-group state before starting a group. Any Throwable reaches the listener as an
     * error.
     */
    public final void loadNextGroup() {
        try {
            if (groupIndex < adGroups.size()) {
                List<AdConfig> adConfigs = adGroups.get(groupIndex);
                startedCount = 0;
                currentIndex = 0;
                loadedAds.clear();
                failedIndexes.clear();
                loadGroup(adConfigs);
            } else {
                if (listener != null) {
                    // If the matcher returns true it has handled the listener; otherwise the
                    // generic error is sent.
                    if(fallbackMatcher==null||!fallbackMatcher.notifyListener(activity,listener,adGroups)){
                        listener.onError(0, -2003001, "no ad match");
                    }
                }
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onError(0, -2003001, String.valueOf(e));
            }
        }

    }

    /**
     * Each started request gets a LoadTask whose adIndex equals its launch order (startedCount),
     * which is what currentIndex ranks by. Configs with an unhandled skipMode or bidMode are
     * skipped and not counted.
     */
    public final void loadGroup(List<AdConfig> adConfigs) {
        for (int i = 0, length = adConfigs.size(); i < length; i++) {
            AdConfig adConfig = adConfigs.get(i);
            // skipMode picks the ad network; for skipMode 2, bidMode picks between two loaders,
            // and any other bidMode launches nothing.
            if (adConfig.skipMode == 2) {
                if (adConfig.bidMode == 1) {
                    LoadTask loadTask = new LoadTask(groupIndex, startedCount, adConfig);
                    GdtNativeAdLoader gdtLoader = new GdtNativeAdLoader(activity, adConfig, loadTask);
                    // The timeout is posted and startedCount raised before the request starts, so
                    // a callback that arrives during the load call cancels the timeout and counts
                    // this task.
                    loadTask.startTimeout();
                    startedCount++;
                    gdtLoader.nativeAD.loadAD(gdtLoader.adConfig.adCount);
                } else if (adConfig.bidMode == 2) {
                    LoadTask loadTask = new LoadTask(groupIndex, startedCount, adConfig);
                    UnifiedNativeAdLoader unifiedNativeAdLoader = new UnifiedNativeAdLoader(activity, adConfig, loadTask);
                    loadTask.startTimeout();
                    startedCount++;
                    unifiedNativeAdLoader.loadAd();
                }
            }
            else if (adConfig.skipMode == 3) {
                LoadTask loadTask = new LoadTask(groupIndex, startedCount, adConfig);
                FeedAdLoader feedAdLoader = new FeedAdLoader(activity, adConfig, loadTask);
                // The feed loader also reports downloads and installs to the task.
                feedAdLoader.downloadListener = loadTask;
                loadTask.startTimeout();
                startedCount++;
                feedAdLoader.loadAd();
            }
            else if (adConfig.skipMode == 1) {
                LoadTask loadTask = new LoadTask(groupIndex, startedCount, adConfig);
                OwnNativeAdLoader ownAdLoader = new OwnNativeAdLoader(activity, adConfig, loadTask);
                loadTask.startTimeout();
                startedCount++;
                ownAdLoader.load();
            }
            else if (adConfig.skipMode == 6) {
                LoadTask loadTask = new LoadTask(groupIndex, startedCount, adConfig);
                VivoNativeLoader vivoLoader = new VivoNativeLoader(activity, adConfig, loadTask);
                loadTask.startTimeout();
                startedCount++;
                vivoLoader.vivoAd.loadAd();
            }
            else if (adConfig.skipMode == 8) {
                LoadTask loadTask = new LoadTask(groupIndex, startedCount, adConfig);
                BaiduNativeAdLoader baiduLoader = new BaiduNativeAdLoader(activity, adConfig, loadTask);
                loadTask.startTimeout();
                startedCount++;
                RequestParameters requestParameters = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(1)
                        .build();
                baiduLoader.nativeLoader.makeRequest(requestParameters);
            }
            else if (adConfig.skipMode == 9) {
                LoadTask loadTask = new LoadTask(groupIndex, startedCount, adConfig);
                NativeAdProvider doNewsLoader = new NativeAdProvider(activity, adConfig, loadTask);
                loadTask.startTimeout();
                startedCount++;
                DoNewsAD doNewsAD = new DoNewsAD.Builder()
                        .setPositionid(doNewsLoader.adSlot.positionId)
                        .setAdCount(doNewsLoader.adSlot.adCount)
                        .build();
                DoNewsAdManagerHolder.get().createDoNewsAdNative()
                        .onCreateAdInformation(doNewsLoader.activity, doNewsAD, doNewsLoader.new NativeLoadListener());
            }
        }

        // A group with no launchable config moves straight to the next one, recursing once per
        // empty group.
        if (startedCount <= 0) {
            groupIndex++;
            loadNextGroup();
        }

    }

    @Override
    public void onAdsLoaded(List<List<AdConfig>> adConfigList) {
        // A new config list restarts from the first group, with no ad delivered yet. The other state
        // from an earlier round is reset in loadNextGroup.
        groupIndex = 0;
        loaded = false;
        adGroups = adConfigList;
        loadNextGroup();
    }

    @Override
    public void onLoadError(int code, String msg) {
        if (listener != null) {
            listener.onError(0, code, msg);
        }
    }

    public class LoadTask implements NativeAdListener, DownloadStatusListener, Runnable {

        public int groupIndex;//组id
        public int adIndex;//索引
        public AdConfig adConfig;
        public Handler handler;
        /**
         * The first outcome wins: after a load, error or timeout, later outcomes for this task are
         * ignored or destroyed.
         */
        public boolean finished;

        public LoadTask(int groupIndex, int adIndex, AdConfig adConfig) {
            this.groupIndex = groupIndex;
            this.adIndex = adIndex;
            this.adConfig = adConfig;
            // Bound to the main looper, so the timeout runs on the main thread.
            handler = new Handler(Looper.getMainLooper());
            finished = false;
        }

        public void startTimeout() {
            // showDurationMs is used as the load timeout.
            handler.postDelayed(this, adConfig.showDurationMs);
        }


        @Override
        public void onNativeAdLoad(List<NativeAd> ads) {
            // The timeout is cancelled even for a stale or duplicate result.
            handler.removeCallbacksAndMessages(null);
            if (groupIndex == NativeAdLoader.this.groupIndex) {
                if (!finished) {
                    finished = true;
                    if (!loaded) {
                        // Stored even when not current, so advance can publish it later. Example:
                        // tasks 0, 1, 2; task 1 loads first and is stored; task 0 then fails,
                        // advance moves currentIndex to 1, finds the stored ads and publishes
                        // them.
                        loadedAds.put(adIndex, ads);
                        if (adIndex == currentIndex) {
                            publishLoaded();
                        }
                        // The load is reported only for an accepted result.
                        AdApi.reportEvent(activity, 1, adConfig);
                    } else {
                        destroyAds(ads);
                    }
                } else {
                    destroyAds(ads);
                }
            } else {
                destroyAds(ads);
            }
        }

        /**
         * Hands the ads at currentIndex to the listener and destroys every other stored list.
         */
        public final void publishLoaded() {
            try {
                // Set before the callback so any result arriving during it is destroyed rather
                // than stored.
                loaded = true;
                if (listener != null) {
                    listener.onNativeAdLoad(loadedAds.get(currentIndex));
                }
                for (int i = 0, len = loadedAds.size(); i < len; i++) {
                    if (loadedAds.keyAt(i) != currentIndex) {
                        destroyAds(loadedAds.valueAt(i));
                    }
                }
            } catch (Exception e) {

            }
        }

        public final void destroyAds(List<NativeAd> ads) {
            if (ads != null && !ads.isEmpty()) {
                for (NativeAd ad : ads) {
                    ad.destroy();
                }

            }
        }

        @Override
        public void run() {
            // A timeout counts as an error for this task and marks it finished, so a load that
            // arrives later is destroyed.
            onError(adConfig.skipMode, -2003002, "time out");
        }

        @Override
        public void onDownloadFinished(long downloadId, String url, String fileName) {
            // Download and install events are reported only for the current group's task at
            // currentIndex.
            if (groupIndex == NativeAdLoader.this.groupIndex && adIndex == currentIndex) {
                AdApi.reportEvent(activity, 4, adConfig);
            }
        }

        @Override
        public void onInstalled(String packageName, String fileName) {
            if (groupIndex == NativeAdLoader.this.groupIndex && adIndex == currentIndex) {
                AdApi.reportEvent(activity, 5, adConfig);
            }
        }

        @Override
        public void onError(int skipMode, int errorCode, String error) {
            handler.removeCallbacksAndMessages(null);
            if(fallbackMatcher!=null){
                // The matcher records every error, stale ones included, before the group check.
                fallbackMatcher.setError(skipMode,errorCode,error);
            }
            if (groupIndex == NativeAdLoader.this.groupIndex) {
                if (!finished) {
                    finished = true;
                    if (!loaded) {
                        // After an ad is published, further failures are neither recorded nor
                        // reported.
                        failedIndexes.add(adIndex);
                        if (currentIndex == adIndex) {
                            advance();
                        }
                        // Example: with startedCount 3, failures at indexes 0, 2 and 1 make the
                        // size 3 on the third, which starts the next group.
                        if (failedIndexes.size() == startedCount) {
                            NativeAdLoader.this.groupIndex++;
                            loadNextGroup();
                        }
                        // This report is sent after any next group has already been started.
                        AdApi.reportFailure(activity, 7, adConfig, PluginUtils.mapErrorCode(errorCode), PluginUtils.buildErrorMessage(skipMode, errorCode, error));
                    }
                }
            }
        }

        /**
         * Moves past consecutive failed indexes and stops at the first one that has loaded or is
         * still pending. Example: failed {0,1,2}, startedCount 4: called when task 0 fails, it
         * steps to 1, 2 and stops at 3 if task 3 has not answered.
         */
        public final void advance() {
            currentIndex++;
            if (loadedAds.get(currentIndex) != null) {
                publishLoaded();
            } else if (failedIndexes.contains(currentIndex)) {
                advance();
            }
        }

        @Override
        public void onAdClicked(NativeAd ad, View view) {
            if (this.groupIndex == NativeAdLoader.this.groupIndex) {
                // Only the published task's click reaches the listener, but a click on any task in
                // the current group is reported.
                if (listener != null && adIndex == currentIndex) {
                    listener.onAdClicked(ad, view);
                }
                if(adConfig!=null){
                    // The click view's visible area is captured before the click event is
                    // reported.
                    adConfig.captureVisibleRect(view);
                }

                AdApi.reportEvent(activity, 3, adConfig);
            }
        }

        @Override
        public void onAdShow(NativeAd ad) {
            if (this.groupIndex == NativeAdLoader.this.groupIndex) {
                if (listener != null && adIndex == currentIndex) {
                    listener.onAdShow(ad);
                }
                // A show is reported for any task in the current group, not only the published
                // one.
                AdApi.reportEvent(activity, 2, adConfig);
            }
        }
    }


}
