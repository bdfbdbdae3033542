/*
 * Shows a native express ad as a splash screen with a five-second skip countdown.
 * onNativeExpressAdLoad keeps the first ad and renders it, and onRenderSuccess hands this object
 * to the splash listener. getSplashView then builds the view and starts the countdown.
 * CountdownRunnable runs once a second on the handler and closes the ad at zero, while onClick
 * closes it at once. Other express-ad events, download events and destroy are passed through.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralarix.zenridex.ads.nativ.NativeExpressAd;
import com.dralarix.zenridex.ads.nativ.NativeExpressAdListener;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeSplashAd extends SkipViewSplashAd implements NativeExpressAdListener, DownloadStatusListener, View.OnClickListener, ExpressLoaderListener {
    /** Counts the skip label down once a second and closes the ad when it reaches zero. */
    public static class CountdownRunnable implements Runnable {
        /**
         * These are weak references, so a pending tick keeps the handler, label and listener from
         * none of their owners. If the handler has been collected, the countdown stops without
         * closing.
         */
        public WeakReference<Handler> handlerRef;
        public WeakReference<TextView> textRef;
        public WeakReference<SplashAdListener> listenerRef;
        /**
         * This is used only when there is no label; with a label, the seconds left are kept in the
         * label's tag.
         */
        public int remainingSeconds = 5;

        public CountdownRunnable(Handler handler, TextView textView, SplashAdListener listener) {
            this.handlerRef = new WeakReference<>(handler);
            this.textRef = new WeakReference<>(textView);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void run() {
            try {
                TextView textView = this.textRef.get();
                if (textView != null) {
                    // Example: getSplashView sets the tag to 5 and posts the first tick after one
                    // second. The label then reads 4, 3, 2, 1 and 0 at seconds one to five, and
                    // onAdClosed fires at second six.
                    int seconds = (Integer) textView.getTag();
                    if (seconds > 0) {
                        seconds--;
                        textView.setText(AdUtils.getSkipText(seconds));
                        textView.setTag(Integer.valueOf(seconds));
                        Handler handler = this.handlerRef.get();
                        if (handler != null) {
                            handler.postDelayed(this, 1000);
                        }
                    } else {
                        SplashAdListener listener = this.listenerRef.get();
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                } else if (this.remainingSeconds > 0) {
                    // Without a label the remaining time is reported through the listener
                    SplashAdListener listener = this.listenerRef.get();
                    if (listener != null) {
                        // Example: ticks of 5000, 4000, 3000, 2000 and 1000 ms go out at seconds
                        // one to five. At second six a tick of 0 is sent, followed by onAdClosed.
                        // If the listener has been collected, nothing is reposted.
                        listener.onADTick((long) (this.remainingSeconds * 1000));
                        this.remainingSeconds = this.remainingSeconds - 1;
                        Handler handler = this.handlerRef.get();
                        if (handler != null) {
                            handler.postDelayed(this, 1000);
                        }
                    }
                } else {
                    SplashAdListener listener = this.listenerRef.get();
                    if (listener != null) {
                        listener.onADTick((long) 0);
                        listener.onAdClosed();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public FrameLayout adContainer;
    public DownloadStatusListener downloadListener;
    public NativeExpressAd nativeExpressAd;

    public NativeSplashAd(Activity activity, AdConfig config, AdContainer adItem, SplashAdListener listener) {
        super(activity, config, adItem, listener);
    }

    @Override
    public void onError(int type, int code, String msg) {
        if (this.listener != null) {
            this.listener.onError(type, code, msg);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            if (this.listener != null) {
                // A null or empty list becomes an error, using the config's skipMode as the type.
                this.listener.onError(this.config.skipMode, -1005004003, "ads is empty");
            }
        } else {
            // Only the first ad is used; the outcome arrives later through onRenderSuccess or
            // onRenderFail.
            this.nativeExpressAd = ads.get(0);
            this.nativeExpressAd.render();
        }
    }

    @Override
    public View getSplashView() {
        // The container is built once, and later calls return it without starting a second
        // countdown. It needs nativeExpressAd, so this must follow a successful load.
        if (this.adContainer == null) {
            View view = this.nativeExpressAd.getNativeExpressView();
            this.adContainer = new FrameLayout(this.activity);
            this.adContainer.addView(view);
            setupViews();
            TextView countdown = getSkipTextView();
            if (countdown != null) {
                countdown.setText(AdUtils.getSkipText(5));
                countdown.setTag(5);
            }
            // This is posted even when getSkipTextView returns null; the countdown then reports
            // through onADTick instead of the label.
            this.handler.postDelayed(new CountdownRunnable(this.handler, countdown, this.listener), 1000);
        }
        return this.adContainer;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }

    @Override
    public void onRenderFail(NativeExpressAd ad) {
        if (this.listener != null) {
            this.listener.onError(this.config.skipMode, -1005004004, "render fail");
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressAd ad) {
        if (this.listener != null) {
            this.listener.onSplashAdLoad(this);
        }
    }

    @Override
    public void onAdClicked(NativeExpressAd ad, View view) {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    /**
     * The express ad's own close is ignored; closing comes from the countdown or onClick.
     */
    @Override
    public void onAdClosed(NativeExpressAd ad) {
    }

    @Override
    public void onAdShow(NativeExpressAd ad) {
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The express ad is destroyed after the superclass cleanup, and only if one was loaded.
        if (this.nativeExpressAd != null) {
            this.nativeExpressAd.destroy();
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (this.downloadListener != null) {
            this.downloadListener.onDownloadFinished(totalBytes, fileName, appName);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (this.downloadListener != null) {
            this.downloadListener.onInstalled(fileName, appName);
        }
    }
}
