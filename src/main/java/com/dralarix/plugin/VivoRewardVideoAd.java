/*
 * Adapts a vivo video ad to the plugin's RewardVideoAd interface. The constructor initialises the
 * vivo SDK and builds the ad with a nested listener. That listener stores the loaded response,
 * which show later plays, and turns each vivo event into a call on the holder's callback. Load
 * failures all reach onError with type 6 and a separate code for each kind of failure.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.dralarix.zenridex.ads.rewardvideo.RewardVideoAd;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

/**
 * Wraps a vivo video ad. show does nothing until onAdLoad has stored a response.
 */
public class VivoRewardVideoAd implements RewardVideoAd {
	public VivoVideoAd videoAd;
	/**
	 * Apart from onError, the events cast this to RewardVideoAdWrapper.RewardCallback, so any
	 * other implementation throws ClassCastException on those events.
	 */
	public RewardVideoCallback listener;
	public VideoAdResponse adResponse;
	
	public VivoRewardVideoAd(Activity activity,AdConfig config,RewardVideoCallback listener) {
		this.listener = listener;
		// The SDK is initialised with the app id before the VideoAdParams and VivoVideoAd are
		// built.
		AdSdkManager.initVivoAd(activity.getApplication(), config.appId);
		VideoAdParams.Builder builder = new VideoAdParams.Builder(config.positionId);
		this.videoAd = new VivoVideoAd(activity,builder.build(),new VivoRewardVideoCallback());
	}

	@Override
	public void show(Activity activity) {
		if (this.adResponse != null) {
			this.adResponse.playVideoAD(activity);
		}
	}
	
	public class VivoRewardVideoCallback implements VideoAdListener {
		@Override
		public void onAdLoad(VideoAdResponse response) {
			VivoRewardVideoAd.this.adResponse = response;
			// On load, the holder is told the ad is cached and then that it has loaded, in that
			// order.
			if (VivoRewardVideoAd.this.listener != null) {
				((RewardVideoAdWrapper.RewardCallback)VivoRewardVideoAd.this.listener).onCached();
				((RewardVideoAdWrapper.RewardCallback)VivoRewardVideoAd.this.listener).onAdLoaded(VivoRewardVideoAd.this);
			}
		}

		@Override
		public void onAdFailed(String reason) {
			if (VivoRewardVideoAd.this.listener != null) {
				// Codes by failure kind: failed -1004001001, frequency -1004001002, net error
				// -1004001003, request limit -1004001004. The reason text is passed through
				// unchanged.
				VivoRewardVideoAd.this.listener.onError(6,-1004001001,reason);
			}
		}

		@Override
		public void onNetError(String reason) {
			if (VivoRewardVideoAd.this.listener != null) {
				VivoRewardVideoAd.this.listener.onError(6,-1004001003,reason);
			}
		}

		@Override
		public void onRequestLimit() {
			if (VivoRewardVideoAd.this.listener != null) {
				VivoRewardVideoAd.this.listener.onError(6,-1004001004,"request limit");
			}
		}

		@Override
		public void onFrequency() {
			if (VivoRewardVideoAd.this.listener != null) {
				VivoRewardVideoAd.this.listener.onError(6,-1004001002,"request frequency");
			}
		}

		@Override
		public void onVideoCloseAfterComplete() {
			if (VivoRewardVideoAd.this.listener != null) {
				((RewardVideoAdWrapper.RewardCallback)VivoRewardVideoAd.this.listener).onClose();
			}
		}

		@Override
		public void onVideoError(String reason) {
			// A playback error only calls onVideoError and sends no onError code, so it stays
			// apart from the load-failure codes.
			if (VivoRewardVideoAd.this.listener != null) {
				((RewardVideoAdWrapper.RewardCallback)VivoRewardVideoAd.this.listener).onVideoError();
			}
		}

		@Override
		public void onVideoStart() {
			if (VivoRewardVideoAd.this.listener != null) {
				((RewardVideoAdWrapper.RewardCallback)VivoRewardVideoAd.this.listener).onShow();
			}
		}

		/**
		 * Closing the video with or without completion both notify onClose, so the holder may get
		 * it more than once.
		 */
		@Override
		public void onVideoClose(int code) {
			if (VivoRewardVideoAd.this.listener != null) {
				((RewardVideoAdWrapper.RewardCallback)VivoRewardVideoAd.this.listener).onClose();
			}
		}

		@Override
		public void onVideoCompletion() {
			// Completion calls onComplete before onReward. The close that follows arrives
			// separately through onVideoCloseAfterComplete or onVideoClose.
			if (VivoRewardVideoAd.this.listener != null) {
				((RewardVideoAdWrapper.RewardCallback)VivoRewardVideoAd.this.listener).onComplete();
				((RewardVideoAdWrapper.RewardCallback)VivoRewardVideoAd.this.listener).onReward();
			}
		}
	}
}
