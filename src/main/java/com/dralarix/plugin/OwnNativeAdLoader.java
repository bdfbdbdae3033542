/*
 * Bridges own ads from OwnAdLoader to a fusion NativeAdListener. load initialises the SDK and
 * starts an OwnAdLoader with a NativeAdLoadCallback. On success, each NativeAdData is wrapped in a
 * NativeAdWrapper and recorded in nativeAds. Later show and click events name the NativeAdData, so
 * the map lets them be passed on with the wrapper the listener already holds. Errors go to the
 * listener with type 1. The wrapper casts its data to NativeAd for the getters and to
 * OwnAdLoader.NativeAdWrapper for view binding.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;
import com.dralarix.zenridex.model.VideoOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Adapts native ads from the OwnAdLoader request to the fusion NativeAd interface and keeps a map so
 * click and show events can be routed to the same wrappers.
 */
public class OwnNativeAdLoader {
	public Activity activity;
	public AdConfig config;
	public NativeAdListener adListener;
	/**
	 * Keyed by the loader's own data objects. It is filled in onNativeAdLoad and read in onAdShow
	 * and onAdClicked.
	 */
	public Map<NativeAdData, NativeAd> nativeAds;
	
	public OwnNativeAdLoader(Activity activity,AdConfig config,
			NativeAdListener listener) {
		this.config = config;
		this.activity = activity;
		this.adListener = listener;
	}
	
	public void load() {
		NativeAdLoadCallback callback = new NativeAdLoadCallback();
		// The SDK is initialised with the application context before the request starts.
		SdkUtils.initSdkSafely(this.activity.getApplicationContext());
		new OwnAdLoader(this.activity,this.config,callback).load();
	}
	
	public class NativeAdLoadCallback implements AdListener {
		@Override
		public void onError(int code, String reason) {
			if (OwnNativeAdLoader.this.adListener != null) {
				OwnNativeAdLoader.this.adListener.onError(
					1,code,reason);
			}
		}

		@Override
		public void onAdClicked(NativeAdData nativeAd, View view) {
			if (OwnNativeAdLoader.this.adListener != null) {
		    	// An event for data that is not in the current map is passed on with a null ad,
		    	// since HashMap.get returns null for it.
		    	OwnNativeAdLoader.this.adListener.onAdClicked(
		    		OwnNativeAdLoader.this.nativeAds.get(nativeAd),view);
		    }
		}

		@Override
		public void onAdShow(NativeAdData nativeAd) {
			if (OwnNativeAdLoader.this.adListener != null){
				OwnNativeAdLoader.this.adListener.onAdShow(
					OwnNativeAdLoader.this.nativeAds.get(nativeAd));
		    }
		}

		@Override
		public void onNativeAdLoad(List<NativeAdData> ads) {
			// A null or empty list is reported as error -1003001001 instead of as an empty load.
			if ((ads != null) && (!ads.isEmpty())) {
		        // The map is rebuilt on each load, so wrappers from an earlier load no longer
		        // resolve in click or show events.
		        if (OwnNativeAdLoader.this.nativeAds == null) {
		          OwnNativeAdLoader.this.nativeAds = new HashMap<NativeAdData, NativeAd>();
		        }else{
		          OwnNativeAdLoader.this.nativeAds.clear();
		        }
		        List<NativeAd> result = new ArrayList<NativeAd>();
		        Iterator<NativeAdData> iterator = ads.iterator();
		        while (iterator.hasNext()) {
		        	final NativeAdData ad = iterator.next();
		        	// Each wrapper is both returned and mapped, so a later event resolves to the
		        	// same object the listener received.
		        	NativeAdWrapper adWrapper = new NativeAdWrapper(ad);
		        	result.add(adWrapper);
		        	OwnNativeAdLoader.this.nativeAds.put(ad,adWrapper);
		        }
		        if (OwnNativeAdLoader.this.adListener != null) {
		          OwnNativeAdLoader.this.adListener.onNativeAdLoad(result);
		        }
		      }else if (OwnNativeAdLoader.this.adListener != null) {
		    	  OwnNativeAdLoader.this.adListener.onError(1,
		    		  -1003001001, "ads is empty");
		      }
		}
	}
	
	public class NativeAdWrapper implements NativeAd {
		public NativeAdData nativeAd;

		public NativeAdWrapper(NativeAdData ad) {
			this.nativeAd = ad;
		}

		@Override
		public String getTitle() {
			return ((NativeAd)this.nativeAd).getTitle();
		}

		@Override
		public String getDesc() {
			return ((NativeAd)this.nativeAd).getDesc();
		}

		@Override
		public String getIconUrl() {
			return ((NativeAd)this.nativeAd).getIconUrl();
		}

		@Override
		public String getImageUrl() {
			return ((NativeAd)this.nativeAd).getImageUrl();
		}

		@Override
		public List<String> getImageUrls() {
			return ((NativeAd)this.nativeAd).getImageUrls();
		}

		/**
		 * For example, a creative type of 2 is passed to mapPlatformCode as 16777218 (2 + 2^24).
		 */
		@Override
		public int getCreativeType() {
			// Bit 24 is set on the creative type before it is mapped to a platform code.
			return SdkUtils.mapPlatformCode(((NativeAd)this.nativeAd).getCreativeType() | (1 << 24));
		}

		@Override
		public int getWidth() {
			return ((NativeAd)this.nativeAd).getWidth();
		}

		@Override
		public int getHeight() {
			return ((NativeAd)this.nativeAd).getHeight();
		}

		@Override
		public String getHtmlSnippet() {
			return ((NativeAd)this.nativeAd).getHtmlSnippet();
		}

		/**
		 * Video controls and resume do nothing, and getVideoView always returns null.
		 */
		public void startVideo() {}

		public void stopVideo() {}

		public void pauseVideo() {}

		public void resume() {}

		public View getVideoView() {
			return null;
		}

		public void setVideoOption(VideoOption option) {}

		public void setNativeVideoListener(NativeVideoListener listener) {}

		@Override
		public void destroy() {}

		@Override
		public void registerViewForInteraction(ViewGroup container,View view) {
			List<View> clickViews = new ArrayList<View>();
			try {
				// For a WebView, its parent is registered as a click view too, placed ahead of the
				// WebView itself.
				if (view instanceof WebView) {
					// The parent is added only when it is not null. Any exception from this lookup
					// is ignored, and the WebView is still bound.
					ViewGroup group = (ViewGroup)view.getParent();
					if (group != null) {
						clickViews.add(group);
					}
				}
			}catch (Exception ignored) {}
			// The given view is always a click view. bindView also attaches the listener to
			// container that reports the show once it is attached.
			clickViews.add(view);
			((OwnAdLoader.NativeAdWrapper)this.nativeAd).bindView(container, clickViews);
		}
	}
}
