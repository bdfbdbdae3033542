// Stand-in for the DoNews ad SDK class DoNewsAdNative: not the real SDK; every request answers its
// listener on the main looper after the call returns, with ads built from the DoNewsAD request. The
// splash is a plain FrameLayout put in the request's view (click -> onClicked, its skip view ->
// onADDismissed). No network.
package com.donews.b.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.donews.b.main.info.DoNewsAD;
import com.donews.b.main.info.DoNewsAdNativeData;
import com.donews.b.start.DoNewsAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every request succeeds in this stub, so onNoAD, OnFailed, onAdError and extendExtra are never
 * called. A real ad SDK reports a request that gets no ad or fails through such callbacks.
 */
public class DoNewsAdNative {

    public void onCreateAdSplash(Activity activity, DoNewsAD ad, final SplashListener listener) {
        final ViewGroup container = ad.getView();
        final FrameLayout adView = new FrameLayout(activity);
        View skip = new View(activity);
        adView.addView(skip, new FrameLayout.LayoutParams(120, 60, Gravity.TOP | Gravity.END));
        adView.setOnClickListener(v -> listener.onClicked());
        skip.setOnClickListener(v -> {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            listener.onADDismissed();
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onPresent();
        });
    }

    public void onCreateAdInformation(Activity activity, DoNewsAD ad, final DoNewsNativesListener listener) {
        final List<DoNewsAdNativeData> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, ad.getAdCount()); i++) {
            ads.add(new DoNewsAdNativeData(ad.getPositionid()));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.Success(ads));
    }

    public void onCreateTemplateAd(Activity activity, DoNewsAD ad, final DoNewsTemplateListener listener) {
        final List<DoNewsAdView> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, ad.getAdCount()); i++) {
            ads.add(new DoNewsAdView(activity, listener));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onADLoaded(ads));
    }

    public interface SplashListener {
        void onPresent();

        void onNoAD(String reason);

        void onADDismissed();

        void onClicked();

        void extendExtra(String ext);
    }

    public interface DoNewsNativesListener {
        void Success(List<DoNewsAdNativeData> ads);

        void OnFailed(String reason);
    }

    public interface DoNewsTemplateListener {
        void onADLoaded(List<DoNewsAdView> views);

        void onADExposure();

        void onADClicked();

        void onAdClose(DoNewsAdView view);

        void onAdError(String reason);

        void onNoAD(String reason);
    }
}
