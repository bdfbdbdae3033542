/*
 * Runs a waterfall of splash-ad requests across several ad SDKs, one group of slot configs after
 * another. onAdsLoaded supplies the groups, and loadNextGroup resets the per-group state and hands
 * the current group to loadGroup. loadGroup requests each slot through the SDK its adStyle and
 * skipMode select, with one SplashLoadCallback per slot. Each callback records a load or a failure
 * for its group and slot, and arms a main-thread timeout that counts as a failure. The
 * controller's slotIndex marks whose turn it is: that slot's ad is shown and the others are
 * destroyed, while failures pass the turn on. When every started slot of a group has failed,
 * groupIndex advances; past the last group, the error reporter or the listener's onError ends the
 * process.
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
import com.donews.b.main.info.DoNewsAD;
import com.donews.b.start.DoNewsAdManagerHolder;
import com.dydroid.ads.c.splash.SplashAdLoader;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.dralarix.zenridex.ads.splash.SplashAd;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the grouped slot configs through AdLoadListener and then drives loading and showing
 * itself.
 */
public class SplashAdController implements AdLoadListener{
	public Activity activity;
	public SplashAdListener listener;
	/**
	 * Groups in priority order; groupIndex points at the group being loaded, and reaching
	 * adGroups.size() means every group has been tried.
	 */
	public List<List<AdConfig>> adGroups;
	public int groupIndex;
	/**
	 * Slot whose turn it is to be shown in the current group; it only moves forward, through
	 * onSlotFinished, as the slot at the turn fails.
	 */
	public int slotIndex;
	/**
	 * Counts the slots of the current group that got a SplashLoadCallback; it also supplies the
	 * next slot index and is the count failedSlots.size() must reach before the group is
	 * abandoned.
	 */
	public int startedSlots;
	/**
	 * Ads that loaded, keyed by slot index; they wait here until one is shown, and then every
	 * other entry is destroyed.
	 */
	public SparseArray<SplashAd> loadedAds = new SparseArray<SplashAd>();
	/**
	 * Indexes of current-group slots that reported an error or timed out.
	 */
	public List<Integer> failedSlots = new ArrayList<Integer>();
	/**
	 * Set once an ad has been handed to the listener; after that, loads are destroyed and errors
	 * no longer advance the waterfall.
	 */
	public boolean finished;
	/**
	 * Receives every slot error and, once all groups are exhausted, is asked first to notify the
	 * listener before the generic no-match error.
	 */
	public FallbackMatcher errorReporter;
	public AdContainer adContainer;
	// Set while loadGroup starts the slots; a group switch waits until every slot has started.
	public boolean loadingGroup;
	
	/**
	 * The container and countdown view go to the ContainerProvider, which every ad wrapper
	 * receives as adContainer; loading starts only when onAdsLoaded is called.
	 */
	public SplashAdController(Activity activity,ViewGroup container,
			View countdownView,SplashAdListener listener){
		this.errorReporter = new FallbackMatcher();
		this.adContainer = new ContainerProvider();
		this.activity = activity;
		this.listener = listener;
		finished = false;
		if (this.adContainer != null) {
			((ContainerProvider)this.adContainer).attachRoot(container, countdownView);
		}
	}

	/**
	 * Static setter that returns the value it stored; showFirstReadyAd calls it inside its lock.
	 */
	public static boolean setFinished(SplashAdController controller, boolean finished) {
		controller.finished = finished;
		return finished;
	}
	
	// Requests every slot of the group at once; slots are shown in their order as they become ready.
	public final void loadGroup(List<AdConfig> group) {
		int size = group.size();
		this.loadingGroup = true;
		for (int i = 0; i < size; i++) {
			AdConfig config = group.get(i);
			int adStyle = config.adStyle;
			// skipMode is read as the SDK type throughout. adStyle 5 picks a splash-format SDK,
			// adStyle 1 a banner loader, and adStyle 2 an interaction ad; adStyle 3 and 6 go to
			// the skipMode 5 or native-splash branches at the end.
			if (adStyle == 5) {
				int sdkType = config.skipMode;
				if (sdkType == 2) {
					// The callback is given the current startedSlots as its slot index, so slot
					// numbers follow request order within the group, starting at 0.
					SplashLoadCallback callback = new SplashLoadCallback(this.groupIndex,this.startedSlots,config);
					GdtSplashAd ad = new GdtSplashAd(this.activity,config,this.adContainer,callback);
					callback.startTimeout();this.startedSlots += 1;
					long duration = config.showDurationMs;
					try {
						ViewGroup container = ad.getLogoContainer();
						ad.setContainer(container);
						ad.hideWithAnimation(container);
						ad.splashAD.fetchAndShowIn(container);
						// The wrapper gets one millisecond less than showDurationMs, e.g. 4999 for
						// 5000.
						ad.setTimeout(duration - 1L);
					}catch (Exception e) {
						// the pending timeout reports the failed slot
					}
				}else if (sdkType == 3) {
					SplashLoadCallback callback = new SplashLoadCallback(this.groupIndex,this.startedSlots,config);
					TTSplashAdWrapper ad = new TTSplashAdWrapper(this.activity,config,this.adContainer,callback);
					ad.callback = callback;
					callback.startTimeout();this.startedSlots += 1;ad.loadAd();
				}else if (sdkType == 1) {
					SplashLoadCallback callback = new SplashLoadCallback(this.groupIndex,this.startedSlots,config);
					SplashAdView ad = new SplashAdView(this.activity,config,this.adContainer,callback);
					callback.startTimeout();this.startedSlots += 1;ad.loadAd();
				}else if (sdkType == 6) {
					SplashLoadCallback callback = new SplashLoadCallback(this.groupIndex,this.startedSlots,config);
					VivoSplashAdWrapper ad = new VivoSplashAdWrapper(this.activity,config,this.adContainer,callback);
					callback.startTimeout();this.startedSlots += 1;
					if (ad.initFailed) {
						ad.showError(-1005004003, "init error");
					}else{
						WeakReference<ViewGroup> containerRef = ad.containerRef;
						// The request is made only while the weakly held container still exists;
						// otherwise an error goes to the wrapper's listener, if it has one.
						if (containerRef != null && containerRef.get() != null) {
							ad.splashAd.loadAd();
						}else{
							SplashAdListener adListener = ad.listener;
							if (adListener != null) {
								adListener.onError(6, -1005004001, "container error ");
							}
						}
					}
				}else if (sdkType == 8) {
					SplashLoadCallback callback = new SplashLoadCallback(this.groupIndex,this.startedSlots,config);
					SplashAdProvider ad = new SplashAdProvider(this.activity,config,this.adContainer,callback);
					callback.startTimeout();this.startedSlots += 1;
					long duration = config.showDurationMs;
					try {
						long countdown = duration - 1L;
						ViewGroup container = ad.getLogoContainer();
						ad.hideWithAnimation(container);
						// The created SDK object is not kept; the lines below look for the view it
						// added to the container.
						new com.baidu.mobads.SplashAd(ad.activity, container, ad.new SplashListener(), ad.config.positionId, true);
						// the SDK adds its ad view as the last child of the container
						if (container.getChildCount() > 0) {
							ViewGroup adView = (ViewGroup)container.getChildAt(container.getChildCount() - 1);
							if (adView != null) {
								ad.setContainer(adView);
								ad.setTimeout(countdown);
							}
						}
					}catch (Exception e) {
						// the pending timeout reports the failed slot
					}
				}else if (sdkType == 9) {
					SplashLoadCallback callback = new SplashLoadCallback(this.groupIndex,this.startedSlots,config);
					DoNewsSplashAd ad = new DoNewsSplashAd(this.activity,config,this.adContainer,callback);
					callback.startTimeout();this.startedSlots += 1;
					DoNewsAD doNewsAd = new DoNewsAD.Builder().setPositionid(ad.config.positionId).setView(ad.getLogoContainer()).build();
					DoNewsAdManagerHolder.get().createDoNewsAdNative().onCreateAdSplash(ad.activity, doNewsAd, ad.new SplashListenerAdapter());
				}else if (sdkType == 10) {
					SplashLoadCallback callback = new SplashLoadCallback(this.groupIndex,this.startedSlots,config);
					KsSplashAdAdapter ad = new KsSplashAdAdapter(this.activity,config,this.adContainer,callback);
					callback.startTimeout();this.startedSlots += 1;
					try {
						AdSdkManager.initKsAd(ad.activity.getApplicationContext(), ad.config.appId, ad.config.appName);
						// A positionId that does not parse leaves posId at 0, and the request is
						// still made with it.
						long posId = 0L;
						try {
							posId = Long.parseLong(ad.config.positionId);
						}catch (Exception e) {}
						KsScene scene = new KsScene.Builder(posId).build();
						KsAdSDK.getLoadManager().loadSplashScreenAd(scene, ad.new KsListener());
					}catch (Exception e) {
						// the pending timeout reports the failed slot
					}
				}
			}else if (adStyle != 3 && adStyle != 6) {
				if (adStyle == 1) {
					SplashLoadCallback callback = new SplashLoadCallback(this.groupIndex,this.startedSlots,config);
					SplashCustomAd ad = new SplashCustomAd(this.activity,config,this.adContainer,callback);
					ad.callback = callback;
					callback.startTimeout();this.startedSlots += 1;
					AdConfig adConfig = ad.config;
					// bidMode is read as an SDK version and chooses the banner loader with
					// skipMode: for skipMode 3, version 0 uses BannerAdProvider and any other
					// value the express variant; for skipMode 2, only versions 1 and 2 load.
					int sdkVersion = adConfig.bidMode;
					int sdkType = adConfig.skipMode;
					if (sdkType == 3) {
						if (sdkVersion == 0) {
							BannerAdProvider loader = new BannerAdProvider(ad.activity, adConfig, ad);
							loader.downloadListener = ad;
							loader.loadAd();
						}else{
							ExpressBannerProvider loader = new ExpressBannerProvider(ad.activity, adConfig, ad);
							loader.downloadListener = ad;
							loader.loadAd();
						}
					}else if (sdkType == 2) {
						if (sdkVersion == 1) {
							new GdtBannerAd(ad.activity, adConfig, ad).loadAd();
						}else if (sdkVersion == 2) {
							new GdtUnifiedBannerAd(ad.activity, adConfig, ad).loadAd();
						}else{
							SplashAdListener adListener = ad.listener;
							if (adListener != null) {
								adListener.onError(sdkType, -1005002001, "not support gdt ver");
							}
						}
					}else if (sdkType == 1) {
						new NativeBannerAd(ad.activity, adConfig, ad).loadAd();
					}else{
						SplashAdListener adListener = ad.listener;
						if (adListener != null) {
							adListener.onError(sdkType, -1005002002, "not support sdk type");
						}
					}
				}else if (adStyle == 2 && config.skipMode == 3) {
					SplashLoadCallback callback = new SplashLoadCallback(this.groupIndex,this.startedSlots,config);
					TTInteractionSplashAd ad = new TTInteractionSplashAd(this.activity,config,this.adContainer,callback);
					ad.downloadListener = callback;
					callback.startTimeout();this.startedSlots += 1;
					Context appContext = ad.activity.getApplicationContext();
					AdConfig adConfig = ad.config;
					AdSdkManager.initTTAd(appContext, adConfig.appId, adConfig.appName);
					TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ad.activity);
					DisplayMetrics displayMetrics = ad.activity.getResources().getDisplayMetrics();
					float expressWidth = ad.config.expressWidth;
					// A non-positive or NaN width (the test is negated) falls back to the screen
					// width in dp, e.g. 1080 px at density 3.0 gives 360.
					if (!(expressWidth > 0.0F)) {
						expressWidth = displayMetrics.widthPixels / displayMetrics.density;
					}
					float expressHeight = ad.config.expressHeight;
					if (!(expressHeight > 0.0F)) {
						expressHeight = 0.0F;
					}
					AdSlot.Builder builder = new AdSlot.Builder().setNativeAdType(2).setCodeId(ad.config.positionId)
							.setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(expressWidth, expressHeight);
					AdConfig sizeConfig = ad.config;
					adNative.loadInteractionExpressAd(builder.setImageAcceptedSize(sizeConfig.imageWidth, sizeConfig.imageHeight).build(), ad.new ExpressListener());
				}
			}else if (config.skipMode == 5) {
				// The fusion SDK is initialised even when the flag below turns the slot off.
				AdSdkManager.initFusion(this.activity);
				// When the flag is off, no callback is made and startedSlots stays unchanged, so
				// this slot is not counted toward the group.
				if (FlagStore.isFlagEnabled()) {
					SplashLoadCallback callback = new SplashLoadCallback(this.groupIndex,this.startedSlots,config);
					DydroidSplashAd ad = new DydroidSplashAd(this.activity,config,this.adContainer,callback);
					callback.startTimeout();this.startedSlots += 1;
					// When the SDK is absent, the error goes straight to the wrapper's listener;
					// otherwise the loader, if one was created, starts the request.
					if (!ad.sdkAvailable) {
						ad.listener.onError(5, 100505001, "sdk not exist");
					}else{
						SplashAdLoader loader = ad.splashAdLoader;
						if (loader != null) {
							loader.load();
						}
					}
				}
			}else{
				SplashLoadCallback callback = new SplashLoadCallback(this.groupIndex,this.startedSlots,config);
				NativeSplashAd ad = new NativeSplashAd(this.activity,config,this.adContainer,callback);
				ad.downloadListener = callback;
				callback.startTimeout();this.startedSlots += 1;
				// Views are prepared before any renderer is chosen, so they exist even for the
				// error branches.
				ad.prepareViews();
				AdConfig adConfig = ad.config;
				int renderType = adConfig.renderType;
				// renderType 2 uses the web express loader for any SDK; renderType 1 supports only
				// skipMode 3 and 2; any other render type reports an error.
				if (renderType == 2) {
					WebExpressAdLoader renderer = new WebExpressAdLoader(ad.activity, adConfig, ad, false);
					renderer.downloadListener = ad;
					renderer.loadByType();
				}else if (renderType == 1) {
					int sdkType = adConfig.skipMode;
					if (sdkType == 3) {
						TTExpressAdLoader renderer = new TTExpressAdLoader(ad.activity, adConfig, ad);
						renderer.downloadListener = ad;
						renderer.load();
					}else if (sdkType == 2) {
						new GdtExpressAdLoader(ad.activity, adConfig, ad).load();
					}else{
						SplashAdListener adListener = ad.listener;
						if (adListener != null) {
							adListener.onError(sdkType, -1005004001, "not support sdk type");
						}
					}
				}else{
					SplashAdListener adListener = ad.listener;
					if (adListener != null) {
						adListener.onError(adConfig.skipMode, -1005004002, "not support render type");
					}
				}
			}
		}
		// Cleared before the check below so that failures arriving later from callbacks can
		// advance the group themselves.
		this.loadingGroup = false;
		// No slot in this group started a request with a callback, so nothing can report back;
		// skip ahead, or the splash would wait forever. The same when every started slot has
		// already failed while the loop ran.
		if (this.startedSlots <= 0 || this.failedSlots.size() == this.startedSlots) {
			this.groupIndex += 1;
			loadNextGroup();
		}
	}

	/**
	 * Callers advance groupIndex first, and onAdsLoaded sets it to 0. A group that starts nothing
	 * or fails at once calls back here through loadGroup, so empty groups chain one nested call
	 * per group.
	 */
	public final void loadNextGroup() {
		try {
			if (this.groupIndex < this.adGroups.size()) {
				List<AdConfig> group = this.adGroups.get(this.groupIndex);
				// Resetting slotIndex to 0 matches the first index a new group's callbacks get,
				// since startedSlots also restarts at 0.
				this.startedSlots = 0;this.slotIndex = 0;
				this.loadedAds.clear();this.failedSlots.clear();
				loadGroup(group);
			} else if (this.listener != null) {
		      // When notifyListener returns true, the generic "no ad match" error is not sent.
		      boolean replaced = false;
		      if (this.errorReporter != null
		        && this.errorReporter.notifyListener(this.activity, this.listener, this.adGroups)) {
		        replaced = true;
		      }
		      if (!replaced) {
		    	  this.listener.onError(0,-2006001,"no ad match");
		      }
		    }
		}catch (Throwable t){
			this.loadingGroup = false;
			if (this.listener != null) {
				this.listener.onError(0,-2006001,String.valueOf(t));
			}
		}
	}

	@Override
	public void onAdsLoaded(List<List<AdConfig>> adGroups) {
		// Restarts at the first group. An empty list goes straight to the no-match path; a null
		// list throws inside loadNextGroup and is reported by its catch.
		this.groupIndex = 0;
		this.adGroups = adGroups;
		loadNextGroup();
	}
	
	@Override
	public void onLoadError(int code,String reason) {
		if (this.listener != null) {
			this.listener.onError(0,code,reason);
		}
	}
	
	/**
	 * Per-slot listener tied to the group and slot it was created for, so events from a superseded
	 * group are filtered out. The listener hears only from the slot whose turn it is. As a
	 * Runnable posted on the main looper, it is also the slot's timeout.
	 */
	public class SplashLoadCallback implements SplashAdListener,DownloadStatusListener,Runnable {
	    public boolean closed = false;
	    public int groupIndex;
	    public int slotIndex;
	    public AdConfig slot;
	    public Handler handler;
	    /**
	     * The first of a load or an error wins; a later load on the same slot is destroyed and a
	     * later error is dropped.
	     */
	    public boolean responded;
	    public SplashLoadCallback(int groupIndex,int slotIndex,AdConfig config) {
	      this.groupIndex = groupIndex;
	      this.slotIndex = slotIndex;
	      this.slot = config;
	      this.handler = new Handler(Looper.getMainLooper());
	      this.responded = false;
	    }

	    /**
	     * Passes the turn past a failed slot. If the next slot has loaded it is shown, if it has
	     * failed the step repeats, and if it is pending the turn waits for it. E.g. slot 1 failed
	     * and slot 2 loaded while slot 0 held the turn: slot 0 failing moves the turn to 1, then
	     * to 2, which is shown.
	     */
	    public final void onSlotFinished() {
	      SplashAdController.this.slotIndex += 1;
	      SplashAd ad = loadedAds.get(SplashAdController.this.slotIndex);
	      if (ad != null) {
	        showFirstReadyAd();
	      }else if (SplashAdController.this.failedSlots.contains(SplashAdController.this.slotIndex)) {
	        onSlotFinished();
	      }
	    }

	    /**
	     * Checks finished twice, the second time under a lock, so concurrent callers cannot both
	     * hand an ad over; the lock is the class object, shared by all controllers. Exceptions are
	     * swallowed.
	     */
	    public final void showFirstReadyAd() {
	      try {
			if (!SplashAdController.this.finished) {
			  synchronized (SplashAdController.class) {
			    if (!SplashAdController.this.finished) {
			      SplashAdController.setFinished(SplashAdController.this, true);
			      SplashAd ad = SplashAdController.this.loadedAds.get(SplashAdController.this.slotIndex);
			      if (SplashAdController.this.listener != null) {
			        SplashAdController.this.listener.onSplashAdLoad(ad);
			      }
			      if (ad != null) {
			    	((Showable)ad).onShow();
			      }
			      int i = 0;
			      int count = SplashAdController.this.loadedAds.size();
			      while (i < count) {
			        // Every loaded ad except the one at the turn is destroyed, since only one
			        // splash is displayed.
			        if (SplashAdController.this.loadedAds.keyAt(i) != SplashAdController.this.slotIndex) {
			          ad = SplashAdController.this.loadedAds.valueAt(i);
			          if (ad != null) {
			        	  ad.destroy();
			          }
			        }
			        i++;
			      }
				}
			  }
			}
	      }catch (Exception ignored){}
	    }

	    /**
	     * Posts this callback to run after showDurationMs; onSplashAdLoad and onError remove it,
	     * so it fires only if the slot never answers.
	     */
	    public void startTimeout() {
	      this.handler.postDelayed(this, this.slot.showDurationMs);
	    }

	    @Override
	    public void onADTick(long millisUntilFinished) {
	      if (SplashAdController.this.listener != null) {
	        SplashAdController.this.listener.onADTick(millisUntilFinished);
	      }
	    }

	    @Override
	    public void onAdClicked() {
	      // The listener hears only clicks on the slot whose turn it is, but reportEvent is called
	      // for any slot of the current group.
	      if (this.groupIndex == SplashAdController.this.groupIndex) {
	        if ((SplashAdController.this.listener != null) && (this.slotIndex == SplashAdController.this.slotIndex)) {
	          SplashAdController.this.listener.onAdClicked();
	        }
	        AdApi.reportEvent(SplashAdController.this.activity, 3, this.slot);
	      }
	    }
	    
	    @Override
	    public void onAdClosed() {
	      if (this.groupIndex == SplashAdController.this.groupIndex) {
	        // closed keeps the listener from hearing onAdClosed twice from the same slot.
	        if ((SplashAdController.this.listener != null) && (this.slotIndex == SplashAdController.this.slotIndex) && (!this.closed)) {
	          this.closed = true;
	          SplashAdController.this.listener.onAdClosed();
	        }
	      }
	    }

	    @Override
	    public void onAdShow() {
	      if (this.groupIndex == SplashAdController.this.groupIndex) {
	        if ((SplashAdController.this.listener != null) && (this.slotIndex == SplashAdController.this.slotIndex)) {
	          SplashAdController.this.listener.onAdShow();
	        }
	        AdApi.reportEvent(SplashAdController.this.activity, 2, this.slot);
	      }
	    }

	    @Override
	    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
	      if ((this.groupIndex == SplashAdController.this.groupIndex) && (this.slotIndex == SplashAdController.this.slotIndex)) {
	        AdApi.reportEvent(SplashAdController.this.activity, 4, this.slot);
	      }
	    }

	    @Override
	    public void onError(int type, int code, String msg) {
	      // The handler belongs to this callback, so removing everything cancels only this slot's
	      // timeout.
	      this.handler.removeCallbacksAndMessages(null);
	      if (SplashAdController.this.errorReporter != null) {
	        SplashAdController.this.errorReporter.setError(type, code, msg);
	      }
	      if (this.groupIndex == SplashAdController.this.groupIndex) {
		    if (!this.responded) {
			  this.responded = true;
			  if (!SplashAdController.this.finished) {
			    SplashAdController.this.failedSlots.add(Integer.valueOf(this.slotIndex));
				if (SplashAdController.this.slotIndex == this.slotIndex) {
					onSlotFinished();
				}
				// every slot of the group failed: move on to the next group
				if (!SplashAdController.this.loadingGroup && SplashAdController.this.failedSlots.size() == SplashAdController.this.startedSlots) {
				  SplashAdController.this.groupIndex += 1;
				  loadNextGroup();
				}
				// Reported after any group switch, with the SDK values converted by PluginUtils.
				AdApi.reportFailure(SplashAdController.this.activity, 7, this.slot,PluginUtils.mapErrorCode(code), PluginUtils.buildErrorMessage(type, code, msg));
			  }
			}
		  }
	    }

	    @Override
	    public void onInstalled(String apkPath, String appName) {
	      if ((this.groupIndex == SplashAdController.this.groupIndex) && (this.slotIndex == SplashAdController.this.slotIndex)) {
	        AdApi.reportEvent(SplashAdController.this.activity, 5, this.slot);
	      }
	    }

	    @Override
	    public void onSplashAdLoad(SplashAd ad) {
	      this.handler.removeCallbacksAndMessages(null);
	      if (this.groupIndex == SplashAdController.this.groupIndex) {
		    if (!this.responded) {
				this.responded = true;
				if (!SplashAdController.this.finished) {
				  SplashAdController.this.loadedAds.put(this.slotIndex, ad);
				  if (this.slotIndex == SplashAdController.this.slotIndex) {
					showFirstReadyAd();
				  }
				  AdApi.reportEvent(SplashAdController.this.activity, 1, this.slot);
				}else{
				  ad.destroy();
				}
			}else{
				ad.destroy();
			}
		  }else{
	        ad.destroy();
	      }
	    }

	    @Override
	    public void run() {
	      // The timeout is reported as an error with skipMode as type and code -2006002, so it
	      // goes through the same bookkeeping as an SDK failure.
	      onError(this.slot.skipMode, -2006002, "time out");
	    }
	  }
}
