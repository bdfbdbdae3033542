/*
 * Adapts a bytedance full-screen video ad to the app's FullScreenVideoAd interface.
 * FullScreenLoadListener is the load callback: on success it stores the ad in ttAd, attaches the
 * interaction and download listeners, and reports this wrapper to adListener. Until that happens,
 * showAd does nothing. Interaction events go one-to-one to adListener. Only the finished and
 * installed download events reach downloadCallback, which the constructor does not set, so it
 * stays null until assigned from outside.
 */
package com.dralarix.plugin;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dralarix.zenridex.ads.video.FullScreenVideoAd;
import com.dralarix.zenridex.ads.video.FullScreenVideoAdListener;

public class FullScreenVideoAdImpl  implements FullScreenVideoAd{
    public AdConfig adSlot;
    public FullScreenVideoAdListener adListener;
    public DownloadStatusListener downloadCallback;
    public Activity activity;
    public TTFullScreenVideoAd ttAd;
    /**
     * The stored activity is not used by showAd, which shows on the activity passed to it.
     */
    public FullScreenVideoAdImpl(Activity activity, AdConfig adSlot, FullScreenVideoAdListener listener) {
        this.adSlot = adSlot;
        this.activity =activity;
        this.adListener = listener;
    }
    public  void showAd(Activity activity){
        if(ttAd!=null){
            ttAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * As an inner class it reads adListener at the moment each event arrives, so a later
     * reassignment of the field takes effect.
     */
    public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
        @Override
        public void onAdShow() {
            if (adListener != null) {
                adListener.onAdShow();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdClose() {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onVideoComplete() {
            if (adListener != null) {
                adListener.onVideoComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            if(adListener!=null){
                adListener.onVideoSkipped();
            }
        }
    }

    public class AppDownloadListener implements TTAppDownloadListener {

        @Override
        public void onIdle() {

        }
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if(downloadCallback !=null){
                downloadCallback.onDownloadFinished(totalBytes,fileName,appName);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if(downloadCallback !=null){
                downloadCallback.onInstalled(fileName,appName);
            }
        }
    }
    /**
     * Load callback. Errors are reported with the bytedance type 3, followed by the underlying code
     * and message.
     */
    public class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener{

        @Override
        public void onError(int code, String message) {
            if (adListener != null) {
                adListener.onError(3,code,message);
            }

        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // A null ad is dropped silently; neither ttAd nor adListener is touched, so the caller
            // gets no load or error callback.
            if (ad == null) {
                return;
            }
            ttAd =ad;
            ttAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener());

            ttAd.setDownloadListener(new AppDownloadListener());
            if (adListener != null) {
                adListener.onFullScreenVideoAdLoad(FullScreenVideoAdImpl.this);
            }

        }

        @Override
        public void onFullScreenVideoCached() {
            if (adListener != null) {
                adListener.onFullScreenVideoCached();
            }
        }
    }


}
