/*
 * Loads native express video ads for one ad slot and relays each request's results and events to
 * the app's listener. loadAd picks a loader from the slot's adStyle and skipMode and pairs it with
 * a new NativeVideoCallback that records the current groupIndex and adCount as its position. It
 * then starts that callback's timeout and advances adCount. Each callback passes events on only
 * while its group is still the loader's groupIndex and its position equals the loader's adIndex,
 * and it destroys lists that arrive for an older group. Loaded lists are cached by position;
 * request hands the current entry to the listener and destroys the other entries.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAd;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAdListener;

import java.util.Iterator;
import java.util.List;

/**
 * The state used below without qualification (activity, listener, groupIndex, adIndex, adCount) is
 * inherited from AdLoader, typed here for native express video ads and their listener.
 */
public class NativeExpressVideoLoader extends AdLoader<NativeExpressVideoAd, NativeExpressVideoAdListener> {

    public NativeExpressVideoLoader(Activity activity, NativeExpressVideoAdListener listener) {
        super(activity, listener);
    }

    @Override
    public int getAdType() {
        return -2007001;
    }

    @Override
    public void loadAd(AdConfig adSlot) {
        // Only adStyle 9 or 7 with skipMode 3 or 10 starts a request; any other combination
        // returns without creating a callback, so no timeout runs and adCount is unchanged.
        if (adSlot.adStyle == 9) {
            if (adSlot.skipMode == 3) {
                // The callback takes adCount before it is incremented: with adCount at 2, this
                // request's answers are filed under position 2 and the next request gets 3.
                NativeVideoCallback callback = new NativeVideoCallback(groupIndex, adCount, adSlot);
                DrawFeedLoader drawFeedLoader = new DrawFeedLoader(activity, adSlot, callback);
                // The same callback receives download and install status, which it reports as
                // events 4 and 5 for the current position only.
                drawFeedLoader.downloadListener = callback;
                // The timer starts before SDK initialisation and the request are issued, so it
                // covers both of them.
                callback.startTimeout();
                adCount++;
                Context applicationContext = drawFeedLoader.activity.getApplicationContext();
                AdSdkManager.initTTAd(applicationContext, drawFeedLoader.config.appId, drawFeedLoader.config.appName);
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(drawFeedLoader.activity);
                DisplayMetrics displayMetrics = drawFeedLoader.activity.getResources().getDisplayMetrics();
                float expressWidth = drawFeedLoader.config.expressWidth;
                // The width is in dp. An expressWidth above zero is used as is; otherwise the
                // screen width in pixels is divided by density, so 1080 px at density 3.0 gives
                // 360. A NaN width also fails the test and falls back.
                float width = !(expressWidth > 0.0F) ? displayMetrics.widthPixels / displayMetrics.density : expressWidth;
                float expressHeight = drawFeedLoader.config.expressHeight;
                // A zero, negative or NaN expressHeight becomes 0.
                float height = !(expressHeight > 0.0F) ? 0.0F : expressHeight;
                // The view size is evaluated but not passed to the draw feed request.
                AdSlot.Builder builder = new AdSlot.Builder().setCodeId(drawFeedLoader.config.positionId).setSupportDeepLink(true)
                        .setAdCount(drawFeedLoader.config.adCount);
                // Results come back through drawFeedLoader's inner DrawFeedListener, which belongs
                // to the loader that holds this callback.
                adNative.loadDrawFeedAd(builder.setImageAcceptedSize(drawFeedLoader.config.imageWidth, drawFeedLoader.config.imageHeight).build(),
                        drawFeedLoader.new DrawFeedListener());
            } else if (adSlot.skipMode == 10) {
                // On skipMode 10, ExpressLoader.load makes the whole request, and no download
                // listener is attached.
                NativeVideoCallback callback = new NativeVideoCallback(groupIndex, adCount, adSlot);
                ExpressLoader loader = new ExpressLoader(activity, adSlot, callback);
                callback.startTimeout();
                adCount++;
                loader.load();
            }
        } else if (adSlot.adStyle == 7) {
            // This path follows the adStyle 9 draw feed path, but it asks for express draw feed
            // ads and passes the computed view size.
            if (adSlot.skipMode == 3) {
                NativeVideoCallback callback = new NativeVideoCallback(groupIndex, adCount, adSlot);
                TTExpressDrawVideoLoader loader = new TTExpressDrawVideoLoader(activity, adSlot, callback);
                loader.downloadListener = callback;
                callback.startTimeout();
                adCount++;
                Context applicationContext = loader.activity.getApplicationContext();
                AdSdkManager.initTTAd(applicationContext, loader.config.appId, loader.config.appName);
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(loader.activity);
                DisplayMetrics displayMetrics = loader.activity.getResources().getDisplayMetrics();
                float width = loader.config.expressWidth;
                // This uses the same fallback as above: screen width in dp unless expressWidth is
                // above zero.
                if (!(width > 0.0F)) {
                    width = displayMetrics.widthPixels / displayMetrics.density;
                }
                // The height stays 0 unless it is configured above zero, and it goes to
                // setExpressViewAcceptedSize together with the width.
                float height = 0.0F;
                float expressHeight = loader.config.expressHeight;
                if (expressHeight > 0.0F) {
                    height = expressHeight;
                }
                AdSlot.Builder builder = new AdSlot.Builder().setCodeId(loader.config.positionId).setSupportDeepLink(true)
                        .setAdCount(loader.config.adCount).setExpressViewAcceptedSize(width, height);
                // Results come back through the loader's inner ExpressDrawFeedListener.
                adNative.loadExpressDrawFeedAd(builder.setImageAcceptedSize(loader.config.imageWidth, loader.config.imageHeight).build(),
                        loader.new ExpressDrawFeedListener());
            } else if (adSlot.skipMode == 10) {
                // This is the same as the adStyle 9, skipMode 10 branch.
                NativeVideoCallback callback = new NativeVideoCallback(groupIndex, adCount, adSlot);
                ExpressLoader loader = new ExpressLoader(activity, adSlot, callback);
                callback.startTimeout();
                adCount++;
                loader.load();
            }
        }
    }

    /**
     * Each request gets its own callback with its own groupIndex and adIndex. Every event compares
     * these with the outer loader's current values, so several requests can be in flight while
     * only the current one reaches the listener.
     */
    public class NativeVideoCallback extends AdLoader<NativeExpressVideoAd, NativeExpressVideoAdListener>.LoadCallbackBase
            implements NativeExpressVideoAdListener, DownloadStatusListener {

        public NativeVideoCallback(int group, int position, AdConfig adSlot) {
            super(group, position, adSlot);
        }

        @Override
        public int getTimeout() {
            return -2007002;
        }

        @Override
        public void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> list) {
            // Every pending callback and message on handler is cleared first, so nothing queued
            // for this request, such as its timeout, runs after the answer.
            handler.removeCallbacksAndMessages(null);
            // Results of an outdated or already finished request are discarded.
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                // If the request has already ended, a further answer is destroyed rather than
                // cached.
                if (ended) {
                    this.destroyAds(list);
                } else {
                    ended = true;
                    // While loading is set the list is destroyed instead of cached, but ended is
                    // still set, so later answers are destroyed too.
                    if (loading) {
                        this.destroyAds(list);
                    } else {
                        // The list is cached under this request's position. startRequest runs at
                        // once only when that position is the loader's current adIndex; otherwise
                        // the list waits in adCache.
                        adCache.put(adIndex, list);
                        if (adIndex == NativeExpressVideoLoader.this.adIndex) {
                            this.startRequest();
                        }

                        // Event 1 is reported only for a list that was actually cached.
                        AdApi.reportEvent(activity, 1, adConfig);
                    }

                }
            } else {
                // A different group means loadAd has since started a new group, so this list is
                // destroyed.
                this.destroyAds(list);
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressVideoAd nativeExpressVideoAd) {
            // The render, show, click and video events all pass one gate: the group matches the
            // loader, a listener is set, and this position is the loader's adIndex.
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                    listener.onRenderSuccess(nativeExpressVideoAd);
                }

            }
        }

        @Override
        public void onRenderFail(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                    listener.onRenderFail(nativeExpressVideoAd);
                }

                // A render failure is reported for any position in the current group, even when
                // the listener was not told.
                AdApi.reportFailure(activity, 7, adConfig, PluginUtils.mapErrorCode(-2007003), PluginUtils.buildErrorMessage(1, -2007003, "render fail"));
            }
        }

        @Override
        public void onAdShow(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                    listener.onAdShow(nativeExpressVideoAd);
                }

                // Event 2 is reported for every position in the current group, not only for the
                // one the listener sees.
                AdApi.reportEvent(activity, 2, adConfig);
            }
        }

        @Override
        public void onAdClicked(NativeExpressVideoAd nativeExpressVideoAd, View view) {
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                    listener.onAdClicked(nativeExpressVideoAd, view);
                }

                // Event 3 follows the same rule: it is reported for any position in the current
                // group.
                AdApi.reportEvent(activity, 3, adConfig);
            }
        }

        @Override
        public void onVideoError(NativeExpressVideoAd nativeExpressVideoAd, int code, String message) {
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                    listener.onVideoError(nativeExpressVideoAd, code, message);
                }

            }
        }

        @Override
        public void onVideoAdStartPlay(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                    listener.onVideoAdStartPlay(nativeExpressVideoAd);
                }

            }
        }

        @Override
        public void onVideoAdContinuePlay(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                    listener.onVideoAdContinuePlay(nativeExpressVideoAd);
                }

            }
        }

        @Override
        public void onVideoAdPaused(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                    listener.onVideoAdPaused(nativeExpressVideoAd);
                }

            }
        }

        @Override
        public void onVideoAdComplete(NativeExpressVideoAd nativeExpressVideoAd) {
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                    listener.onVideoAdComplete(nativeExpressVideoAd);
                }

            }
        }

        @Override
        public void onError(int skipMode, int code, String message) {
            // SDK errors go to the base onFail with the given skipMode, code and message; this
            // method checks no group or position first.
            this.onFail(skipMode, code, message);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (adIndex == NativeExpressVideoLoader.this.adIndex) {
                    // An install is reported only for the current group and position, and no
                    // listener is told.
                    AdApi.reportEvent(activity, 5, adConfig);
                }

            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (adIndex == NativeExpressVideoLoader.this.adIndex) {
                    // A finished download likewise counts only for the current group and position.
                    AdApi.reportEvent(activity, 4, adConfig);
                }

            }
        }

        @Override
        public void onVideoClickRetry(NativeExpressVideoAd nativeExpressVideoAd) {
            try {
                if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                    if (listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                        // The retry is passed on only when AdUtils reports video callbacks as
                        // supported. Any exception from the check or the listener is caught here
                        // and does not reach the caller.
                        if (AdUtils.isVideoCallbackSupported()) {
                            if (listener != null) {
                                listener.onVideoClickRetry(nativeExpressVideoAd);
                            }
                        }
                    }

                }
            } catch (Exception e) {}
        }

        @Override
        public void onVideoProgressUpdate(NativeExpressVideoAd nativeExpressVideoAd, long progress, long duration) {
            if (groupIndex == NativeExpressVideoLoader.this.groupIndex) {
                if (listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                    listener.onVideoProgressUpdate(nativeExpressVideoAd, progress, duration);
                }

            }
        }

        @Override
        public void request() {
            if (listener != null) {
                // The listener receives the list cached for the loader's current adIndex, which
                // need not be this callback's own position.
                listener.onNativeExpressVideoAdLoad(adCache.get(NativeExpressVideoLoader.this.adIndex));
            }

            int size = adCache.size();

            // Every other cached list is destroyed. With entries 0, 1 and 2 and adIndex 1, lists 0
            // and 2 are destroyed, and all three entries stay in adCache.
            for (int i = 0; i < size; ++i) {
                if (adCache.keyAt(i) != NativeExpressVideoLoader.this.adIndex) {
                    this.destroyAds(adCache.valueAt(i));
                }
            }

        }

        public final void destroyAds(List<NativeExpressVideoAd> ads) {
            // A null or empty list is ignored; otherwise destroy is called on each ad in order.
            if (ads != null && !ads.isEmpty()) {
                Iterator<NativeExpressVideoAd> iterator = ads.iterator();

                while (iterator.hasNext()) {
                    NativeExpressVideoAd ad = iterator.next();
                    ad.destroy();
                }

            }
        }

        @Override
        public void onVideoLoad(NativeExpressVideoAd nativeExpressVideoAd) {
            try {
                // This combines the support check with the usual group, listener and position
                // gate, and any exception is caught and dropped.
                if (AdUtils.isVideoCallbackSupported() && groupIndex == NativeExpressVideoLoader.this.groupIndex
                        && listener != null && adIndex == NativeExpressVideoLoader.this.adIndex) {
                    listener.onVideoLoad(nativeExpressVideoAd);
                }
            } catch (Exception e) {}
        }
    }
}
