/*
 * Shows a loaded native ad as a modal interstitial dialog. dialogAd holds the loaded ad, and show
 * builds the dialog around that ad's image, sizes it by the ad's aspect ratio, binds the view for
 * click handling and hands close clicks to the stored ad.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;
import com.dralarix.zenridex.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdHolder implements InterstitialAd {
	public Activity activity;
	public AdConfig adConfig;
	public InterstitialAdListener listener;
	/**
	 * Must hold an InterstitialNativeAd by the time show runs, and its nativeAd must be both a
	 * NativeAd and an OwnAdLoader.NativeAdWrapper, or the casts throw.
	 */
	public AdLoadCallback dialogAd;

	public InterstitialAdHolder(Activity activity, AdConfig adConfig, InterstitialAdListener listener) {
		this.adConfig = adConfig;
		this.activity = activity;
		this.listener = listener;
	}

	public class NativeLoadListener implements InterstitialAdListenerHolder {
		public InterstitialAdHolder holder = InterstitialAdHolder.this;
	}

	@Override
	public void show(Activity activity) {
		final InterstitialNativeAd nativeAd = (InterstitialNativeAd) dialogAd;
		Context context = nativeAd.getActivity();
		// The context comes from the stored ad rather than the show argument; when it is null,
		// nothing is shown.
		if (context != null) {
			nativeAd.dialog = new Dialog(context);
			nativeAd.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			AspectRatioFrameLayout root = new AspectRatioFrameLayout(context);
			// Uses the ad's own size when both sides are non-zero, for example 600 by 400 gives a
			// 600:400 frame, and falls back to 5:4 otherwise.
			if (((NativeAd) nativeAd.nativeAd).getWidth() != 0 && ((NativeAd) nativeAd.nativeAd).getHeight() != 0) {
				root.setAspectRatio(((NativeAd) nativeAd.nativeAd).getWidth(), ((NativeAd) nativeAd.nativeAd).getHeight());
			} else {
				root.setAspectRatio(5.0f, 4.0f);
			}
			// The layout and view ids are looked up by name in the host package, so the host app
			// must ship adx_interstitial_ad_dialog_layout with iv_image and ic_close.
			View dialogView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("adx_interstitial_ad_dialog_layout", "layout", context.getPackageName()), null);
			ImageView imageView = dialogView.findViewById(context.getResources().getIdentifier("iv_image", "id", context.getPackageName()));
			imageView.setVisibility(View.VISIBLE);
			ImageRequest imageRequest = ImageRequest.create();
			imageRequest.url = ((NativeAd) nativeAd.nativeAd).getImageUrl();
			imageRequest.load(imageView);
			// The whole inflated view is registered as the click area, so a tap anywhere on the ad
			// counts as a click.
			List<View> clickViewList = new ArrayList<>();
			clickViewList.add(dialogView);
			((OwnAdLoader.NativeAdWrapper) nativeAd.nativeAd).bindView(root, clickViewList);
			root.addView(dialogView);
			View closeButton = dialogView.findViewById(context.getResources().getIdentifier("ic_close", "id", context.getPackageName()));
			closeButton.setOnClickListener(nativeAd);
			nativeAd.dialog.setContentView(root);
			if (nativeAd.dialog.getWindow() != null) {
				nativeAd.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// Back presses and outside touches do not cancel the dialog; closing is left to the
			// close button's listener.
			nativeAd.dialog.setCancelable(false);
			nativeAd.dialog.setCanceledOnTouchOutside(false);
			nativeAd.dialog.show();
		}
	}

	@Override
	public void destroy() {

	}
}
