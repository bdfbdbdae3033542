/*
 * Loads a self-served native ad for use as an interstitial and relays its events to the
 * interstitial listener of an InterstitialAdHolder. Each callback reaches that listener by casting
 * the stored holder listener to InterstitialAdHolder.NativeLoadListener, and does nothing if the
 * holder listener is null or the activity has been collected. Only the first loaded ad is kept,
 * and the holder is told this object is its dialog ad before its load callback fires.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class InterstitialNativeAd implements AdLoadCallback, AdListener, View.OnClickListener {
    public OwnAdLoader loader;
    /**
     * A weak reference does not keep the activity reachable; once it is collected, every event is
     * dropped.
     */
    public WeakReference<Activity> activityRef;
    public InterstitialAdListenerHolder listener;
    public Dialog dialog;
    public NativeAdData nativeAd;

    public InterstitialNativeAd(Activity activity,
                                AdConfig adConfig, InterstitialAdListenerHolder listener) {
        this.activityRef = new WeakReference<>(activity);

        // The loader reports back through this object; loading is not started here.
        loader = new OwnAdLoader(activity, adConfig, this);
        this.listener = listener;
    }

    public final Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public void onClick(View v) {
        // dialog is not assigned in this class, so it must be set before the close button can be
        // clicked.
        dialog.dismiss();
        if (listener != null) {
            Activity activity = getActivity();
            if (activity != null) {
                // The cast assumes the holder listener is a NativeLoadListener; any other
                // implementation throws ClassCastException here.
                InterstitialAdListener interstitialAdListener = ((InterstitialAdHolder.NativeLoadListener) listener).holder.listener;
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClosed();
                }
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            Activity activity = getActivity();
            if (activity != null) {
                InterstitialAdListener interstitialAdListener = ((InterstitialAdHolder.NativeLoadListener) listener).holder.listener;
                if (interstitialAdListener != null) {
                    // Errors are reported with skipMode 1.
                    interstitialAdListener.onError(1, code, msg);
                }
            }
        }
    }

    @Override
    public void onNativeAdLoad(List<NativeAdData> ads) {
        // Keeps only the first ad; an empty list is an error.
        if (ads == null || ads.isEmpty()) {
            // An empty result goes through onError so the listener sees this code as a normal load
            // error.
            onError(-1002007001, "ads is empty");
            return;
        }
        nativeAd = ads.get(0);
        if (listener != null) {
            Activity activity = getActivity();
            if (activity != null) {
                InterstitialAdHolder holder = ((InterstitialAdHolder.NativeLoadListener) listener).holder;
                // Set before the load callback, so the holder already refers to this ad when its
                // listener runs.
                holder.dialogAd = this;
                InterstitialAdListener interstitialAdListener = holder.listener;
                if (interstitialAdListener != null) {
                    interstitialAdListener.onInterstitialAdLoad(holder);
                }
            }
        }
    }

    @Override
    public void onAdClicked(NativeAdData adData, View view) {
        if (listener != null) {
            Activity activity = getActivity();
            if (activity != null) {
                InterstitialAdListener interstitialAdListener = ((InterstitialAdHolder.NativeLoadListener) listener).holder.listener;
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClicked();
                }
            }
        }
    }

    @Override
    public void onAdShow(NativeAdData adData) {
        if (listener != null) {
            Activity activity = getActivity();
            if (activity != null) {
                InterstitialAdListener interstitialAdListener = ((InterstitialAdHolder.NativeLoadListener) listener).holder.listener;
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdShow();
                }
            }
        }
    }
}
