/*
 * Presents a loaded banner ad as an interstitial: it receives the banner's callbacks and forwards
 * them to the interstitial listener, and show puts the banner's view in a full-width dialog with a
 * close button. onBannerLoad must come before show, since show reads the banner's view through
 * bannerAd. Closing is reported only when the close button is clicked, and download callbacks are
 * passed on only if downloadListener has been assigned from outside.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.dralarix.zenridex.ads.banner.BannerAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;

public class InterstitialAdImpl implements InterstitialAd, BannerViewListener, DownloadStatusListener, View.OnClickListener {
    /**
     * Null until onBannerLoad; show or getAdView before then ends in a NullPointerException.
     */
    public BannerAd bannerAd;

    public AdConfig adConfig;
    public Dialog dialog;
    public InterstitialAdListener listener;
    /**
     * Never assigned in this class; while it is null the download callbacks are dropped.
     */
    public DownloadStatusListener downloadListener;
    /**
     * Stored but unused here; show uses the activity passed to it.
     */
    public Activity activity;


    public InterstitialAdImpl(Activity activity, AdConfig adConfig, InterstitialAdListener listener) {
        this.adConfig = adConfig;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBannerLoad(BannerAd ad) {
        this.bannerAd = ad;
        if (listener != null) {
            // The listener receives this adapter, not the banner, as the loaded ad.
            listener.onInterstitialAdLoad(this);
        }
    }


    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onViewClick(View view) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onClick(View v) {
        // dialog is created only in show, and this listener is attached only to that dialog's
        // close button.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onError(int skipMode, int errorCode, String error) {
        if (listener != null) {
            listener.onError(skipMode, errorCode, error);
        }
    }

    @Override
    public void destroy() {
        // Dismisses before destroying the banner, so a showing dialog does not keep displaying a
        // destroyed view.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * The view shown in the dialog. Assumes the loaded banner is a BannerAdBase.
     */
    public View getAdView() {
        return ((BannerAdBase) bannerAd).getView();
    }

    public void show(Activity activity) {
        // If the ad has no view yet, nothing is shown and no callback fires.
        View bannerView = getAdView();
        if (bannerView == null) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CloseButtonView closeButtonView = new CloseButtonView(activity);
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.addView(bannerView);
        // The close button is a 25dp square pinned to the top-end corner above the banner view.
        int closeSize = PluginUtils.dpToPx(activity, 25);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        frameLayout.addView(closeButtonView, layoutParams);
        closeButtonView.setOnClickListener(this);
        dialog.setContentView(frameLayout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Back presses and outside touches cannot dismiss the dialog, so the close button (or
        // destroy) is the only way to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (downloadListener != null) {
            downloadListener.onDownloadFinished(totalBytes, fileName, appName);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (downloadListener != null) {
            downloadListener.onInstalled(fileName, appName);
        }
    }
}
