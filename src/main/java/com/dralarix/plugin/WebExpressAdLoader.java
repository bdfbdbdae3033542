/*
 * Loads native ads from the network chosen by the config and turns each into an express ad drawn
 * in a web view. loadByType starts the network loader with this object as its listener;
 * onNativeAdLoad wraps every returned NativeAd in a RenderedExpressAd and keeps a map from each
 * native ad to its wrapper. Show, click and render-failure events use that map to report the
 * wrapper instead of the native ad. Errors go on to the listener, and the feed loader's download
 * events go on to downloadListener.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;
import com.dralarix.zenridex.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebExpressAdLoader implements NativeAdListener, DownloadStatusListener {
    public Activity activity;
    public Map<NativeAd, NativeExpressAd> nativeToExpressMap;
    public ExpressLoaderListener listener;
    public AdConfig adSlot;
    public boolean expressMode;
    public DownloadStatusListener downloadListener;

    public WebExpressAdLoader(Activity activity, AdConfig adSlot, ExpressLoaderListener listener, boolean expressMode) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.listener = listener;
        this.expressMode = expressMode;
    }

    public WebExpressAdLoader(Activity activity, AdConfig adSlot, ExpressLoaderListener listener) {
        this(activity, adSlot, listener, true);
    }

    public void loadByType() {
        // skipMode picks the network and, for type 2, bidMode picks its loader: bidMode 1 the GDT
        // native loader, 2 the unified one, any other value an error; types other than 1, 2 and 3
        // fail with the second code.
        if (adSlot.skipMode == 2) {
            if (adSlot.bidMode == 1) {
                GdtNativeAdLoader gdtLoader = new GdtNativeAdLoader(activity, adSlot, this);
                // The number of ads asked for is the config's adCount.
                gdtLoader.nativeAD.loadAD(gdtLoader.adConfig.adCount);
            } else if (adSlot.bidMode == 2) {
                new UnifiedNativeAdLoader(activity, adSlot, this).loadAd();
            } else if (listener != null){
                listener.onError(adSlot.skipMode, -1003007001, "not support gdt na ver");
            }
        } else if (adSlot.skipMode == 3) {
            FeedAdLoader feedAdLoader = new FeedAdLoader(activity, adSlot, this);
            // Only the feed loader gets this as its download listener; its events are forwarded to
            // downloadListener, which stays null unless a caller sets it.
            feedAdLoader.downloadListener = this;
            feedAdLoader.loadAd();
        } else if (adSlot.skipMode == 1) {
            new OwnNativeAdLoader(activity, adSlot, this).load();
        } else if (listener != null) {
            listener.onError(adSlot.skipMode, -1003007002, "not support sdk type");
        }
    }

    @Override
    public void onNativeAdLoad(List<NativeAd> list) {
        // The map is reused and cleared on each load, so events for ads of an earlier batch find
        // no wrapper and pass null on.
        if (nativeToExpressMap == null) {
            nativeToExpressMap = new HashMap();
        } else {
            nativeToExpressMap.clear();
        }
        List<NativeExpressAd> expressAdList = new ArrayList<>();
        for (NativeAd ad : list) {
            // Each wrapper gets the slot's render timeout; zero or less means no timeout.
            NativeExpressAd expressAd = new RenderedExpressAd(ad, adSlot.renderTimeoutMs);
            nativeToExpressMap.put(ad, expressAd);
            expressAdList.add(expressAd);
        }
        if (listener != null) {
            listener.onNativeExpressAdLoad(expressAdList);
        }
    }

    @Override
    public void onAdShow(NativeAd ad) {
        if (listener != null) {
            listener.onAdShow(nativeToExpressMap.get(ad));
        }
    }

    @Override
    public void onAdClicked(NativeAd ad, View view) {
        if (listener != null) {
            listener.onAdClicked(nativeToExpressMap.get(ad), view);
        }
    }

    @Override
    public void onError(int skipType, int code, String message) {
        if (listener != null) {
            listener.onError(skipType, code, message);
        }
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

    // escapes a value for use inside a single-quoted script string
    static String escapeJs(Object value) {
        // Backslashes are doubled first so the escapes added after them are not escaped again; "<"
        // becomes \x3c so a value holding </script> cannot close the script block. For example
        // it's becomes it\'s, and null becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("<", "\\x3c");
    }


    public class RenderedExpressAd implements NativeExpressAd, AdWebView.RenderListener, Runnable {
        public NativeAd nativeAd;
        public AdWebView webView;
        public BaseView container;
        public Handler timeoutHandler;
        public long timeoutMillis;
        public WebExpressAdLoader adLoader = WebExpressAdLoader.this;

        public RenderedExpressAd(NativeAd nativeAd, long timeoutMillis) {
            this.nativeAd = nativeAd;
            // With no positive timeout no handler is made, so render posts nothing and run is
            // never scheduled.
            if (timeoutMillis <= 0) {
                return;
            }
            timeoutHandler = new Handler(Looper.getMainLooper());
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void render() {
            if (timeoutMillis > 0 && timeoutHandler != null) {
                // The timeout is posted before the views are built; when it fires, run reports a
                // render failure.
                timeoutHandler.postDelayed(this, timeoutMillis);
            }
            try {
                if (expressMode) {
                    // In express mode the container keeps the slot's image width to height ratio;
                    // otherwise it is a plain BaseView.
                    container = new AspectRatioFrameLayout(activity);
                    ((AspectRatioFrameLayout) container).setAspectRatio(adSlot.imageWidth, adSlot.imageHeight);
                } else {
                    container = new BaseView(activity);
                }
                webView = new AdWebView(activity);
                webView.setRenderListener(this);
                container.addView(webView);

                String html = nativeAd.getHtmlSnippet();
                // A network HTML snippet is loaded as it is with click type 2; without one, the
                // page is the script from buildHtml followed by the slot's interactionTag, with
                // click type 1.
                if (html != null && html.length() > 0) {
                    webView.setClickCallbackType(2);
                } else {
                    webView.setClickCallbackType(1);
                    html = buildHtml() + adSlot.interactionTag;
                }
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                nativeAd.registerViewForInteraction(container, webView);
            } catch (Exception ex) {
                // A failure while building clears the timeout so the failure is not reported a
                // second time.
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                }
                if (listener != null) {
                    listener.onRenderFail(nativeToExpressMap.get(nativeAd));
                }
            }
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onRenderFail(nativeToExpressMap.get(nativeAd));
            }
        }

        @Override
        public View getNativeExpressView() {
            return container;
        }

        @Override
        public void destroy() {
            // Nothing to release before render has built the views.
            if (container != null) {
                container.removeAllViews();
            }
            if (webView != null) {
                webView.removeAllViews();
                webView.clearHistory();
                webView.destroy();
            }
        }

        public final String buildHtml() {
            StringBuilder imageUrls = (new StringBuilder()).append("[");
            if (nativeAd.getImageUrls() != null) {
                int count = nativeAd.getImageUrls().size();
                for (int i = 0; i < count; i++) {
                    imageUrls.append("'").append(escapeJs(nativeAd.getImageUrls().get(i))).append("'");
                    // Commas go between items only, so two urls give ['a','b'] and a null list
                    // gives [].
                    if (i != count - 1) {
                        imageUrls.append(",");
                    }
                }
            }
            imageUrls.append("]");
            // The icon url is sent both on its own and as a one-item array; width and height go in
            // as bare numbers.
            String iconUrls = (new StringBuilder()).append("['").append(escapeJs(nativeAd.getIconUrl())).append("']").toString();
            return (new StringBuilder()).append("<script>window.nativeAd={title:'").append(escapeJs(nativeAd.getTitle())).append("',desc:'").append(escapeJs(nativeAd.getDesc())).append("',imageUrls:").append(imageUrls.toString()).append(",imageUrl:'").append(escapeJs(nativeAd.getImageUrl())).append("',iconUrl:'").append(escapeJs(nativeAd.getIconUrl())).append("',iconUrls:").append(iconUrls).append(",width:").append(nativeAd.getWidth()).append(",height:").append(nativeAd.getHeight()).append("}</script>").toString();
        }
    }
}
