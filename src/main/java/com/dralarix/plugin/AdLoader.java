/*
 * Runs ad requests as a waterfall over groups of AdConfig: onAdsLoaded stores the groups and
 * loadNext hands every config in the current group to the subclass's loadAd. The per-group state
 * in adIndex, adCache, failedIndexes and adCount is shared between the loader and its
 * LoadCallbackBase callbacks, whose timeouts run on the main-thread Handler. When every started ad
 * in a group has failed, groupIndex advances and loadNext tries the next group. Past the last
 * group the FallbackMatcher may notify the listener; otherwise the listener gets "no ad match".
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.dralarix.zenridex.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AdLoader<T,L extends CommonListener> implements AdLoadListener {
	public List<List<AdConfig>> adGroups;
	public int adCount;

	/**
	 * Each callback remembers the group and index it was started for, so a failure arriving after
	 * the loader moved to a later group is ignored.
	 */
	public abstract class LoadCallbackBase implements Runnable {
		public int groupIndex;
		public Handler handler;
		public AdConfig adConfig;
		public int adIndex;
		public boolean ended;

		public LoadCallbackBase(int groupIndex, int adIndex, AdConfig adConfig) {
			this.groupIndex = groupIndex;
			this.adIndex = adIndex;
			this.adConfig = adConfig;
			handler = new Handler(Looper.getMainLooper());
			ended = false;
		}

		/**
		 * Advances the loader's shared adIndex, starts a request when that slot already has cached
		 * results, and skips recursively past slots already in failedIndexes.
		 */
		public final void tryNextAd() {
			AdLoader.this.adIndex++;
			if (adCache.get(AdLoader.this.adIndex) != null) {
				startRequest();
			} else if (failedIndexes.contains(AdLoader.this.adIndex)) {
				tryNextAd();
			}
		}

		public void startRequest() {
			try {
				loading = true;
				request();
			} catch (Exception e) {

			}
		}

		public abstract int getTimeout();

		public void startTimeout() {
			handler.postDelayed(this, adConfig.showDurationMs);
		}

		// Posted by startTimeout; fires when the request did not finish in time
		@Override
		public void run() {
			onFail(adConfig.skipMode, getTimeout(), "time out");
		}

		public abstract void request();

		/**
		 * The matcher records the error even for stale callbacks, and clearing the handler cancels
		 * a pending timeout. The ended flag makes a second failure from the same callback a no-op,
		 * for example a real error after the timeout already fired.
		 */
		public void onFail(int skipMode, int errCode, String errMsg) {
			if (matcher != null) {
				matcher.setError(skipMode, errCode, errMsg);
			}
			handler.removeCallbacksAndMessages(null);
			if (groupIndex != AdLoader.this.groupIndex) {
				return;
			}
			if (ended) {
				return;
			} else {
				ended = true;
			}
			if (loading) {
				return;
			}
			failedIndexes.add(this.adIndex);
			if (AdLoader.this.adIndex == this.adIndex) {
				tryNextAd();
			}
			// While a group is being started adCount is still growing, so loadNext decides then.
			if (!startingGroup && failedIndexes.size() == adCount) {
				AdLoader.this.groupIndex++;
				loadNext();
			}
			AdApi.reportFailure(activity, 7, adConfig, PluginUtils.mapErrorCode(errCode), PluginUtils.buildErrorMessage(skipMode, errCode, errMsg));
		}
	}

	public int groupIndex;

	@Override
	public void onAdsLoaded(List<List<AdConfig>> groups) {
		groupIndex = 0;
		adGroups = groups;
		loadNext();
	}

	public SparseArray<List<T>> adCache = new SparseArray<>();
	public List<Integer> failedIndexes = new ArrayList<>();
	public int adIndex;
	public Activity activity;
	public L listener;
	public FallbackMatcher matcher = new FallbackMatcher();
	public boolean loading;
	public boolean startingGroup;

	/**
	 * Resets the per-group state before loading. For example, after loadAd runs for three configs,
	 * if adCount is 3 and failedIndexes holds three indexes, or adCount is still 0, groupIndex
	 * moves on and the method recurses into the next group.
	 */
	public final void loadNext() {
		try {
			if (groupIndex < adGroups.size()) {
				List<AdConfig> configs = adGroups.get(groupIndex);
				adCount = 0;
				adIndex = 0;
				adCache.clear();
				failedIndexes.clear();
				int len = configs.size();
				startingGroup = true;
				try {
					for (int i = 0; i < len; i++) {
						loadAd(configs.get(i));
					}
				} finally {
					// Cleared in finally so that an exception from loadAd cannot leave onFail
					// permanently unable to advance groups.
					startingGroup = false;
				}
				if (adCount <= 0 || failedIndexes.size() == adCount) {
					groupIndex++;
					loadNext();
				}
			} else {
				if (listener != null) {
					if (matcher == null || !matcher.notifyListener(activity, listener, adGroups)) {
						listener.onError(0, getAdType(), "no ad match");
					}
				}
			}
		} catch (Throwable ex) {
			// Any throwable, including one from the listener path above, is reported with error
			// code 0 and getAdType() as the second argument.
			if (listener != null) listener.onError(0, getAdType(), String.valueOf(ex));
		}
	}

	@Override
	public void onLoadError(int code, String message) {
		if (listener != null) listener.onError(0, code, message);
	}

	public AdLoader(Activity activity, L listener) {
		this.activity = activity;
		this.listener = listener;
		loading = false;
	}

	public abstract int getAdType();

	public abstract void loadAd(AdConfig config);
}
