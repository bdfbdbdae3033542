/*
 * Loads ads from an ordered list of fallback groups, one group at a time. onAdsLoaded starts at
 * group 0, and loadNext resets the per-group state and calls loadAd for each config; a group whose
 * loadAd calls leave adCount at zero is skipped. Each request has a BaseEntryCallback with its own
 * main-thread time-out, and its failure is recorded in failedPositions. Once that count equals
 * adCount, the next group is loaded. When no group is left, the reporter or an error answers
 * resultListener.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.dralarix.zenridex.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEntryLoader<T, L extends CommonListener> implements AdLoadListener {
    public Activity activity;
    /**
     * groupIndex selects the group being loaded, and the groups after it are fallbacks.
     */
    public List<List<AdConfig>> adGroups;
    /**
     * loadNext sets this to zero before loading a group, so loadAd must raise it or the group
     * counts as empty and is skipped.
     */
    public int adCount;
    public int groupIndex;
    /**
     * Comparing its size with adCount decides when the current group is used up.
     */
    public List<Integer> failedPositions = new ArrayList<>();
    /**
     * startRequest sets this, and from then on onAdFailed stops counting failures and advancing.
     */
    public boolean hasShown;
    public FallbackMatcher reporter = new FallbackMatcher();
    public L resultListener;
    public SparseArray<T> loadedAds = new SparseArray<>();
    /**
     * The position in the current group that is next in line; advancePosition moves it forward.
     */
    public int positionIndex;

    public abstract class BaseEntryCallback implements Runnable {
        public AdConfig adInfo;
        public int groupIndex;
        /**
         * Each callback has its own handler, so removeCallbacksAndMessages in onAdFailed cancels
         * only this callback's time-out.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Stops one callback from counting its failure twice, for example a time-out that comes
         * after a real error.
         */
        public boolean hasCompleted = false;
        public int positionIndex;

        public abstract void doRequest();

        public abstract int getSubErrorCode();

        public BaseEntryCallback(int groupIndex, int positionIndex, AdConfig info) {
            this.groupIndex = groupIndex;
            this.positionIndex = positionIndex;
            this.adInfo = info;
        }

        /**
         * Moves one position on; if an ad is already loaded there, startRequest is called, and if
         * that position already failed the method recurses. Example: with position 1 failed and an
         * ad loaded at 2, a failure at 0 moves to 1, finds it in failedPositions and moves on to
         * 2, which starts the request. Otherwise the index waits at the new position.
         */
        public final void advancePosition() {
            BaseEntryLoader.this.positionIndex = BaseEntryLoader.this.positionIndex + 1;
            if (BaseEntryLoader.this.loadedAds.get(BaseEntryLoader.this.positionIndex) != null) {
                startRequest();
            } else if (BaseEntryLoader.this.failedPositions.contains(Integer.valueOf(BaseEntryLoader.this.positionIndex))) {
                advancePosition();
            }
        }

        public void startRequest() {
            try {
                BaseEntryLoader.this.hasShown = true;
                doRequest();
            } catch (Exception e) {
            }
        }

        public void scheduleTimeout() {
            // Posts this callback as its own time-out, so run fires after showDurationMs unless
            // onAdFailed removes it first.
            this.handler.postDelayed(this, this.adInfo.showDurationMs);
        }

        @Override
        public void run() {
            // The config's skipMode is passed as the error type of the time-out.
            onAdFailed(this.adInfo.skipMode, getSubErrorCode(), "time out");
        }

        public void onAdFailed(int errorType, int errorCode, String errorMsg) {
            if (BaseEntryLoader.this.reporter != null) {
                BaseEntryLoader.this.reporter.setError(errorType, errorCode, errorMsg);
            }
            // The time-out is cancelled before the group check, so it happens even for a failure
            // from an old group.
            this.handler.removeCallbacksAndMessages(null);
            int currentGroupIndex = this.groupIndex;
            // Only failures of the group currently being loaded count
            if (currentGroupIndex == BaseEntryLoader.this.groupIndex) {
                if (this.hasCompleted) {
                    return;
                }
                this.hasCompleted = true;
                if (BaseEntryLoader.this.hasShown) {
                    return;
                }
                BaseEntryLoader.this.failedPositions.add(Integer.valueOf(this.positionIndex));
                // Only the callback at the current position moves the index forward. A later
                // position that fails early waits in failedPositions until advancePosition skips
                // it.
                if (BaseEntryLoader.this.positionIndex == this.positionIndex) {
                    advancePosition();
                }
                // Every ad of the group failed: move on to the next group
                if (BaseEntryLoader.this.failedPositions.size() == BaseEntryLoader.this.adCount) {
                    // Example: with adCount 3 and positions 0, 1 and 2 failed, the size is 3, so
                    // groupIndex goes up and loadNext clears both collections.
                    BaseEntryLoader.this.groupIndex = BaseEntryLoader.this.groupIndex + 1;
                    BaseEntryLoader.this.loadNext();
                }
                // This report runs after any switch to the next group and uses code 7 with the
                // error code mapped by PluginUtils.
                AdApi.reportFailure(BaseEntryLoader.this.activity, 7, this.adInfo, PluginUtils.mapErrorCode(errorCode), PluginUtils.buildErrorMessage(errorType, errorCode, errorMsg));
            }
        }
    }

    public abstract int getErrorCode();

    public abstract void loadAd(AdConfig adConfig);

    public BaseEntryLoader(Activity activity, L listener) {
        this.activity = activity;
        this.resultListener = listener;
        this.hasShown = false;
    }

    @Override
    public void onAdsLoaded(List<List<AdConfig>> adsGroups) {
        this.groupIndex = 0;
        this.adGroups = adsGroups;
        loadNext();
    }

    @Override
    public void onLoadError(int errorCode, String errorMsg) {
        if (this.resultListener != null) {
            this.resultListener.onError(0, errorCode, errorMsg);
        }
    }

    /**
     * When every group is used up, the reporter may notify the listener. Otherwise the listener
     * gets "no ad match". Any exception, including a null adGroups, reaches the listener as an error.
     */
    public final void loadNext() {
        try {
            // The recursion ends once groupIndex reaches the size of adGroups.
            if (this.groupIndex < this.adGroups.size()) {
                List<AdConfig> group = this.adGroups.get(this.groupIndex);
                this.adCount = 0;
                this.positionIndex = 0;
                this.loadedAds.clear();
                this.failedPositions.clear();
                for (int i = 0; i < group.size(); i++) {
                    loadAd(group.get(i));
                }
                // Example: with groups [[a], [b, c]], if loadAd(a) leaves adCount at 0, loading
                // moves to group 1 and requests b and c.
                if (this.adCount <= 0) {
                    this.groupIndex++;
                    loadNext();
                }
                return;
            }
            if (this.resultListener != null) {
                // The reporter answers first. "no ad match" is sent only if the reporter is null
                // or returns false.
                if (this.reporter == null || !this.reporter.notifyListener(this.activity, this.resultListener, this.adGroups)) {
                    this.resultListener.onError(0, getErrorCode(), "no ad match");
                }
            }
        } catch (Throwable th) {
            if (this.resultListener != null) {
                this.resultListener.onError(0, getErrorCode(), String.valueOf(th));
            }
        }
    }
}
