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
        if (adSlot.adStyle == 9) {
            if (adSlot.skipMode == 3) {
                NativeVideoCallback callback = new NativeVideoCallback(adType, requestCount, adSlot);
                DrawFeedLoader drawFeedLoader = new DrawFeedLoader(activity, adSlot, callback);
                drawFeedLoader.listener = callback;
                callback.startTimeout();
                requestCount++;
                Context applicationContext = drawFeedLoader.activity.getApplicationContext();
                SdkInitializer.init(applicationContext, drawFeedLoader.config.appId, drawFeedLoader.config.appName);
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(drawFeedLoader.activity);
                DisplayMetrics displayMetrics = drawFeedLoader.activity.getResources().getDisplayMetrics();
                float expressWidth = drawFeedLoader.config.expressWidth;
                float width = !(expressWidth > 0.0F) ? displayMetrics.widthPixels / displayMetrics.density : expressWidth;
                float expressHeight = drawFeedLoader.config.expressHeight;
                float height = !(expressHeight > 0.0F) ? 0.0F : expressHeight;
                // The view size is evaluated but not passed to the draw feed request.
                Float.valueOf(width);
                Float.valueOf(height);
                AdSlot.Builder builder = new AdSlot.Builder().setCodeId(drawFeedLoader.config.codeId).setSupportDeepLink(true)
                        .setAdCount(drawFeedLoader.config.adCount);
                adNative.loadDrawFeedAd(builder.setImageAcceptedSize(drawFeedLoader.config.imageWidth, drawFeedLoader.config.imageHeight).build(),
                        drawFeedLoader.new DrawFeedListener());
            } else if (adSlot.skipMode == 10) {
                NativeVideoCallback callback = new NativeVideoCallback(adType, requestCount, adSlot);
                ExpressLoader loader = new ExpressLoader(activity, adSlot, callback);
                callback.startTimeout();
                requestCount++;
                loader.load();
            }
        } else if (adSlot.adStyle == 7) {
            if (adSlot.skipMode == 3) {
                NativeVideoCallback callback = new NativeVideoCallback(adType, requestCount, adSlot);
                NativeExpressVideoLoader2 loader = new NativeExpressVideoLoader2(activity, adSlot, callback);
                loader.listener = callback;
                callback.startTimeout();
                requestCount++;
                Context applicationContext = loader.activity.getApplicationContext();
                SdkInitializer.init(applicationContext, loader.config.appId, loader.config.appName);
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(loader.activity);
                DisplayMetrics displayMetrics = loader.activity.getResources().getDisplayMetrics();
                float width = loader.config.expressWidth;
                if (!(width > 0.0F)) {
                    width = displayMetrics.widthPixels / displayMetrics.density;
                }
                float height = 0.0F;
                float expressHeight = loader.config.expressHeight;
                if (expressHeight > 0.0F) {
                    height = expressHeight;
                }
                Float.valueOf(width);
                Float.valueOf(height);
                AdSlot.Builder builder = new AdSlot.Builder().setCodeId(loader.config.codeId).setSupportDeepLink(true)
                        .setAdCount(loader.config.adCount).setExpressViewAcceptedSize(width, height);
                adNative.loadExpressDrawFeedAd(builder.setImageAcceptedSize(loader.config.imageWidth, loader.config.imageHeight).build(),
                        loader.new ExpressDrawFeedListener());
            } else if (adSlot.skipMode == 10) {
                NativeVideoCallback callback = new NativeVideoCallback(adType, requestCount, adSlot);
                ExpressLoader loader = new ExpressLoader(activity, adSlot, callback);
                callback.startTimeout();
                requestCount++;
                loader.load();
            }
        }
    }

    public class NativeVideoCallback extends AdLoader<NativeExpressVideoAd, NativeExpressVideoAdListener>.LoadCallbackBase
            implements NativeExpressVideoAdListener, DownloadStatusListener {

        public NativeVideoCallback(int adType, int requestCount, AdConfig adSlot) {
            super(adType, requestCount, adSlot);
        }

        @Override
        public int getAdType() {
            return -2007002;
        }

        @Override
        public void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> list) {
            handler.removeCallbacksAndMessages(null);
            Integer.valueOf(adType);
            Integer.valueOf(index);
            // Results of an outdated or already finished request are discarded.
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (loaded) {
                    Integer.valueOf(adType);
                    Integer.valueOf(index);
                    this.destroyAds(list);
                } else {
                    loaded = true;
                    if (destroyed) {
                        Integer.valueOf(adType);
                        Integer.valueOf(index);
                        this.destroyAds(list);
                    } else {
                        adCache.put(index, list);
                        if (index == currentIndex) {
                            Integer.valueOf(adType);
                            Integer.valueOf(index);
                            this.dispatchCached();
                        }

                        AdApi.reportEvent(activity, 1, config);
                    }

                }
            } else {
                Integer.valueOf(adType);
                Integer.valueOf(index);
                this.destroyAds(list);
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressVideoAd nativeExpressVideoAd) {
            Integer.valueOf(adType);
            Integer.valueOf(index);
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (listener != null && index == currentIndex) {
                    listener.onRenderSuccess(nativeExpressVideoAd);
                }

            }
        }

        @Override
        public void onRenderFail(NativeExpressVideoAd nativeExpressVideoAd) {
            Integer.valueOf(adType);
            Integer.valueOf(index);
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (listener != null && index == currentIndex) {
                    listener.onRenderFail(nativeExpressVideoAd);
                }

                AdApi.reportFailure(activity, 7, config, PluginUtils.mapErrorCode(-2007003), PluginUtils.buildErrorMessage(1, -2007003, "render fail"));
            }
        }

        @Override
        public void onAdShow(NativeExpressVideoAd nativeExpressVideoAd) {
            Integer.valueOf(adType);
            Integer.valueOf(index);
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (listener != null && index == currentIndex) {
                    listener.onAdShow(nativeExpressVideoAd);
                }

                AdApi.reportEvent(activity, 2, config);
            }
        }

        @Override
        public void onAdClicked(NativeExpressVideoAd nativeExpressVideoAd, View view) {
            Integer.valueOf(adType);
            Integer.valueOf(index);
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (listener != null && index == currentIndex) {
                    listener.onAdClicked(nativeExpressVideoAd, view);
                }

                AdApi.reportEvent(activity, 3, config);
            }
        }

        @Override
        public void onVideoError(NativeExpressVideoAd nativeExpressVideoAd, int i, String s) {
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (listener != null && index == currentIndex) {
                    listener.onVideoError(nativeExpressVideoAd, i, s);
                }

            }
        }

        @Override
        public void onVideoAdStartPlay(NativeExpressVideoAd nativeExpressVideoAd) {
            Integer.valueOf(adType);
            Integer.valueOf(index);
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (listener != null && index == currentIndex) {
                    listener.onVideoAdStartPlay(nativeExpressVideoAd);
                }

            }
        }

        @Override
        public void onVideoAdContinuePlay(NativeExpressVideoAd nativeExpressVideoAd) {
            Integer.valueOf(adType);
            Integer.valueOf(index);
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (listener != null && index == currentIndex) {
                    listener.onVideoAdContinuePlay(nativeExpressVideoAd);
                }

            }
        }

        @Override
        public void onVideoAdPaused(NativeExpressVideoAd nativeExpressVideoAd) {
            Integer.valueOf(adType);
            Integer.valueOf(index);
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (listener != null && index == currentIndex) {
                    listener.onVideoAdPaused(nativeExpressVideoAd);
                }

            }
        }

        @Override
        public void onVideoAdComplete(NativeExpressVideoAd nativeExpressVideoAd) {
            Integer.valueOf(adType);
            Integer.valueOf(index);
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (listener != null && index == currentIndex) {
                    listener.onVideoAdComplete(nativeExpressVideoAd);
                }

            }
        }

        @Override
        public void onError(int adSource, int type, String message) {
            this.onFailed(adSource, type, message);
        }

        @Override
        public void onInstalled(String appName, String packageName) {
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (index == currentIndex) {
                    AdApi.reportEvent(activity, 5, config);
                }

            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (index == currentIndex) {
                    AdApi.reportEvent(activity, 4, config);
                }

            }
        }

        @Override
        public void onVideoClickRetry(NativeExpressVideoAd nativeExpressVideoAd) {
            try {
                if (adType == NativeExpressVideoLoader.this.adType) {
                    if (listener != null && index == currentIndex) {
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
            if (adType == NativeExpressVideoLoader.this.adType) {
                if (listener != null && index == currentIndex) {
                    listener.onVideoProgressUpdate(nativeExpressVideoAd, progress, duration);
                }

            }
        }

        @Override
        public void onAllLoaded() {
            if (listener != null) {
                listener.onNativeExpressVideoAdLoad(adCache.get(currentIndex));
            }

            int size = adCache.size();

            for (int i = 0; i < size; ++i) {
                if (i != currentIndex) {
                    Integer.valueOf(i);
                    this.destroyAds(adCache.get(i));
                }
            }

        }

        public final void destroyAds(List<NativeExpressVideoAd> ads) {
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
                if (AdUtils.isVideoCallbackSupported() && adType == NativeExpressVideoLoader.this.adType
                        && listener != null && index == currentIndex) {
                    listener.onVideoLoad(nativeExpressVideoAd);
                }
            } catch (Exception e) {}
        }
    }
}
