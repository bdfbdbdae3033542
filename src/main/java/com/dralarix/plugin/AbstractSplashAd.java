/*
 * Runs a splash ad that polls on the main thread until the container gains a child view or a time
 * limit is reached, then reports the load once or reports an error. setTimeout stores the limit
 * and starts the polling through run, and run adds interval to elapsed on each tick; setContainer
 * has to be called first, or polling can only end by timing out. onShow attaches the subclass
 * view, schedules AdClosedNotifier and sets the skip view's visibility. destroy cancels pending
 * work on both handlers and detaches the views from the frame container's root.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dralarix.zenridex.ads.splash.SplashAdListener;

import java.lang.ref.WeakReference;

public abstract class AbstractSplashAd extends BaseSplashAd implements Runnable {

    /**
     * Limit in milliseconds, compared against elapsed in run; a value of 0 ends polling with an
     * error on the first tick.
     */
    public long timeout;

    /**
     * Held weakly, so if the container is garbage collected the load check in run fails and
     * polling ends only by timeout.
     */
    public WeakReference<ViewGroup> containerRef;
    /**
     * 已经等待的时长
     */
    public long elapsed;
    /**
     * 轮询间隔
     */
    public long interval = 25;
    /**
     * Carries only the polling ticks, so finishLoad can cancel them without touching the close
     * notifier posted on timeoutHandler.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once by finishLoad, so the load is reported at most once even if run and another caller
     * both reach it.
     */
    public boolean loaded = false;

    public WeakReference<View> contentRef;

    /**
     * Set at the start of onShow and never reset in this class.
     */
    public boolean started = false;
    /**
     * 显示时跳过视图是否可见
     */
    public boolean skipViewVisible = true;

    public AbstractSplashAd(Activity activity, AdConfig adSlot, AdContainer adContainer, SplashAdListener listener) {
        super(activity, adSlot, adContainer, listener);
    }

    @Override
    public void onShow() {
        try {
            started = true;

            try {
                // Posted on the separate timeoutHandler, so finishLoad does not cancel it; only
                // destroy removes it before its 7000 ms delay runs out.
                timeoutHandler.postDelayed(new AdClosedNotifier(this), 7000);
            } catch (Exception e) {

            }

            // createView is called up to three times here, so the parent check and addView act on
            // the same view only if it returns one shared instance.
            if (createView() != null && getLogoContainer() != null && createView().getParent() == null) {
                getLogoContainer().addView(createView());
            }
            if (shouldClearAnimation()) {
                try {
                    ViewGroup logoContainer = getLogoContainer();
                    if (logoContainer != null) {
                        logoContainer.clearAnimation();
                    }
                } catch (Exception e) {
                }
            }
            View skipView = getSkipView();
            if (skipView != null) {
                if (skipViewVisible) {
                    skipView.setVisibility(View.VISIBLE);
                } else {
                    skipView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    public void showError(int subCode, String msg) {
        if (listener != null) {
            listener.onError(getErrorCode(), subCode, msg);
        }
    }

    @Override
    public void destroy() {
        try {
            handler.removeCallbacksAndMessages(null);
            timeoutHandler.removeCallbacksAndMessages(null);
            AdContainer adContainer = frameContainer;
            ViewGroup adContainerView = null;
            if (adContainer != null) {
                // Throws ClassCastException if the frame container is not a ContainerProvider; the
                // outer catch then skips all removals.
                adContainerView = ((ContainerProvider) adContainer).getRoot();
            }
            ViewGroup logoContainerView = getLogoContainer();
            View skipView = getSkipView();
            View contentView = getContentView();
            if (adContainerView != null) {
                if (logoContainerView != null) {
                    // Children are cleared only while an animation is attached; otherwise the logo
                    // container is removed with its children still inside.
                    if (logoContainerView.getAnimation() != null) {
                        logoContainerView.setVisibility(View.INVISIBLE);
                        logoContainerView.clearAnimation();
                        logoContainerView.removeAllViews();
                    }
                    adContainerView.removeView(logoContainerView);
                }
                if (skipView != null) {
                    skipView.setVisibility(View.INVISIBLE);
                    adContainerView.removeView(skipView);
                }
                if (contentView != null) {
                    contentView.setVisibility(View.INVISIBLE);
                    adContainerView.removeView(contentView);
                }
            }
        } catch (Exception e) {
        }
    }

    public void finishLoad() {
        try {
            // The outer check avoids taking the lock in the common case, and the inner check under
            // the lock stops a second caller that passed the first check at the same time.
            if (listener != null && !loaded) {
                synchronized (this) {
                    if (!loaded) {
                        loaded = true;
                        if (handler != null) {
                            // Stops further run ticks, so no timeout error can follow a successful
                            // load.
                            handler.removeCallbacksAndMessages(null);
                        }

                        notifyLoaded();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public View getContentView() {
        if (contentRef != null && contentRef.get() != null) {
            return contentRef.get();
        } else {
            return null;
        }
    }

    public boolean isContentReady() {
        // Readiness is judged by the skip view being present, not by the content view.
        return getSkipView() != null;
    }

    public void notifyLoaded() {
        if (listener != null) {
            // The listener is told first, and the content view becomes visible afterwards.
            listener.onSplashAdLoad(this);
        }

        if (getContentView() != null) {
            getContentView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void run() {
        try {
            // Example: with timeout 50 and interval 25, the first tick sees elapsed 0 and the
            // second sees 25, and the third sees 50 and reports the error about 75 ms after
            // setTimeout. That is because each tick adds the interval before rescheduling.
            if (elapsed >= timeout) {
                // The error ends polling because nothing is reposted, and loaded stays false.
                showError(-1, "timeout");
            } else if (containerRef != null && containerRef.get() != null && containerRef.get().getChildCount() > 0) {
                finishLoad();
            } else {
                elapsed += interval;
                handler.postDelayed(this, interval);
            }
        } catch (Exception e) {
        }
    }

    public void setContainer(ViewGroup containerView) {
        if (containerView != null) {
            containerRef = new WeakReference<ViewGroup>(containerView);
        }
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
        // Each call posts another tick, so calling it twice starts two chains that both advance
        // elapsed.
        handler.postDelayed(this, interval);
    }

    /**
     * 创建View
     *
     * @return View
     */
    public abstract View createView();

    public int getErrorCode() {
        return 0;
    }

    public void hideWithAnimation(View view) {
        // Create the Scale Animation
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0f, 0f, // Start and end values for the X axis scaling
                0f, 0f, // Start and end values for the Y axis scaling
                Animation.ABSOLUTE, 0f, // Pivot point of X scaling
                Animation.ABSOLUTE, 0f); // Pivot point of Y scaling
        // A zero duration with both fill flags keeps the view at zero scale from the start, so it
        // stays in the layout at its measured size but draws nothing.
        scaleAnimation.setDuration(0);
        // Set the Animation state to persist after the animation has finished
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(true);

        view.startAnimation(scaleAnimation);
    }

    /**
     * 显示广告时是否清除动画，默认 true。
     */
    public boolean shouldClearAnimation() {
        return true;
    }
}
