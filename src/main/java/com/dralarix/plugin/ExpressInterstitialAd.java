/*
 * Shows a native express ad as an interstitial. An express loader hands ads to
 * onNativeExpressAdLoad, which keeps the first one and starts rendering it. The host's
 * InterstitialAdListener hears that the interstitial is loaded only in onRenderSuccess, so show,
 * which reads nativeAd, belongs after that callback. show places the express view and a close
 * button in a dialog that cannot be cancelled. The close button's onClick dismisses the dialog and
 * reports onAdClosed. Clicks, exposures and errors go to the host listener, and download events go
 * to downloadListener.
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

import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;
import com.dralarix.zenridex.ads.nativ.NativeExpressAd;
import com.dralarix.zenridex.ads.nativ.NativeExpressAdListener;

import java.util.List;

public class ExpressInterstitialAd implements InterstitialAd, NativeExpressAdListener, DownloadStatusListener, View.OnClickListener, ExpressLoaderListener {
    public Activity activity;
    public InterstitialAdListener adListener;
    public AdConfig adSlot;
    /**
     * Not set by the constructor; while it is null, download events are dropped.
     */
    public DownloadStatusListener downloadListener;
    /**
     * Null until show, which makes a new dialog on each call.
     */
    public Dialog dialog;
    /**
     * First ad of the loaded list; null until onNativeExpressAdLoad gets a non-empty list.
     */
    public NativeExpressAd nativeAd;

    public ExpressInterstitialAd(Activity activity, AdConfig adSlot, InterstitialAdListener adListener) {
        this.adSlot = adSlot;
        this.activity = activity;
        this.adListener = adListener;
    }

    /**
     * Both steps check for null, so this may run before load or show.
     */
    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void onAdClicked(NativeExpressAd ad, View view) {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    /**
     * The express ad's own close is not relayed; the host hears of closing only through the close
     * button in onClick.
     */
    @Override
    public void onAdClosed(NativeExpressAd ad) {
    }

    @Override
    public void onAdShow(NativeExpressAd ad) {
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    /**
     * Runs only as the close button's listener, which show attaches after creating the dialog.
     */
    @Override
    public void onClick(View view) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        if (this.adListener != null) {
            this.adListener.onAdClosed();
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (this.downloadListener != null) {
            this.downloadListener.onDownloadFinished(totalBytes, fileName, appName);
        }
    }

    @Override
    public void onError(int adSource, int code, String message) {
        if (this.adListener != null) {
            this.adListener.onError(adSource, code, message);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (this.downloadListener != null) {
            this.downloadListener.onInstalled(fileName, appName);
        }

    }

    @Override
    public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
        // Only the first ad is used, so extra ads from a count above one are never rendered;
        // rendering ends in onRenderSuccess or onRenderFail.
        if (ads != null && !ads.isEmpty()) {
            this.nativeAd = ads.get(0);
            this.nativeAd.render();
        } else if (this.adListener != null) {
            // The slot's skipMode is passed as the ad source of the error.
            this.adListener.onError(this.adSlot.skipMode, -1002004003, "ads is empty");
        }
    }

    @Override
    public void onRenderFail(NativeExpressAd ad) {
        if (this.adListener != null) {
            this.adListener.onError(this.adSlot.skipMode, -1002004004, "render fail");
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressAd ad) {
        if (this.adListener != null) {
            this.adListener.onInterstitialAdLoad(this);
        }
    }

    @Override
    public void show(Activity activity) {
        // A dialog from an earlier show is not dismissed here; only the newest one is kept in the
        // field.
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View expressView = this.nativeAd.getNativeExpressView();
        CloseButtonView closeButton = new CloseButtonView(activity);
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(expressView);
        // The close button is a 25 dp square converted to pixels, pinned to the top end corner
        // over the ad.
        int closeSize = PluginUtils.dpToPx(activity, 25);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(closeSize, closeSize);
        params.gravity = Gravity.END | Gravity.TOP;
        layout.addView(closeButton, params);
        closeButton.setOnClickListener(this);
        this.dialog.setContentView(layout);
        // A transparent background leaves only the ad and the button visible; the window spans the
        // full width and wraps the ad's height.
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Back presses and outside touches do not close it, so the close button is the only way to
        // dismiss it and to reach onAdClosed.
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }
}
