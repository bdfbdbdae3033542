/*
 * Own-ad splash: loadAd makes the skip views and starts an OwnAdLoader with this as its listener,
 * and onNativeAdLoad keeps the first ad and ends the load through finishLoad. On show,
 * getSplashView builds the image frame, binds the ad's clicks, puts the skip label over it and
 * starts the countdown, while click and show events of the ad reach the splash listener.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Own-ad splash (sdk type 1): the first own ad's image with a skip label that counts down five
 * seconds and closes the ad; a click on the label closes it at once.
 */
public class SplashAdView extends SkipViewSplashAd implements AdListener, View.OnClickListener {
    public NativeAdData adData;
    public FrameLayout adContainer;

    public SplashAdView(Activity activity, AdConfig config, AdContainer container, SplashAdListener listener) {
        super(activity, config, container, listener);
    }

    public void loadAd() {
        SdkUtils.initSdkSafely(activity.getApplicationContext());
        // The skip views exist before loading, so getSplashView can add the label; as this class
        // is an OnClickListener, label clicks come to onClick.
        prepareViews();
        new OwnAdLoader(activity, config, this).load();
    }

    @Override
    public View getSplashView() {
        // Built once, on show, so that the countdown starts when the ad is seen.
        if (adContainer == null && adData != null) {
            adContainer = new FrameLayout(activity);
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageRequest request = ImageRequest.create();
            // The casts expect the loader to deliver ads that are both NativeAd and
            // OwnAdLoader.NativeAdWrapper; any other type throws ClassCastException here.
            request.url = ((NativeAd) adData).getImageUrl();
            request.load(imageView);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(imageView);
            ((OwnAdLoader.NativeAdWrapper) adData).bindView(adContainer, clickViews);
            setupViews();
            TextView countdown = getSkipTextView();
            if (countdown != null) {
                // The label's tag carries the starting count of 5 for the countdown.
                countdown.setTag(5);
            }
            // The first tick runs one second after the frame is built; it is posted even when the
            // label is null.
            handler.postDelayed(new NativeSplashAd.CountdownRunnable(handler, countdown, listener), 1000);
        }
        return adContainer;
    }

    @Override
    public int getErrorCode() {
        return 1;
    }

    /**
     * A skip click closes the ad through the listener at once, whatever the countdown shows.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onError(int code, String msg) {
        showError(code, msg);
    }

    @Override
    public void onNativeAdLoad(List<NativeAdData> ads) {
        // A null or empty list fails the load with code -1005001001 instead of showing an empty
        // frame.
        if (ads == null || ads.isEmpty()) {
            showError(-1005001001, "ads is empty");
            return;
        }
        adData = ads.get(0);
        finishLoad();
    }

    @Override
    public void onAdClicked(NativeAdData ad, View view) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(NativeAdData ad) {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
