/*
 * A WebView that renders an HTML ad and turns page events into SDK callbacks. The page signals
 * through console messages: the chrome client matches "onRenderSuccess", "onRenderFail" and
 * "onAdClicked" and reaches the ad loader through the render listener, which it casts to
 * WebExpressAdLoader.RenderedExpressAd. The view client intercepts navigations and opens them in
 * AdActivity or in another app that can take the URI. clickCallbackType decides whether a click is
 * reported from the page's console message (1) or from a navigation (2). While no render listener
 * is set, every callback is skipped.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebView extends WebView {
    // 1: 页面上报点击时回调；2: 页面跳转链接时回调
    public int clickCallbackType = 1;
    /**
     * Keeps render success from being reported twice; the first "onRenderSuccess" sets it, and
     * nothing here resets it.
     */
    public boolean rendered;
    public RenderListener renderListener;


    public AdWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setDefaultTextEncodingName("utf-8");
        getSettings().setSavePassword(false);
        // Mixed content mode only exists from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setWebChromeClient(new AdWebChromeClient());
        setWebViewClient(new AdWebViewClient(this));
    }

    public class AdWebViewClient extends WebViewClient {
        public WebView webView;

        public AdWebViewClient(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // Cancelling aborts any load with a certificate error instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Context context = this.webView.getContext();
            // Any scheme starting with "http", https included, opens in AdActivity with the URL as
            // the "landUrl" extra. NEW_TASK is set because the view's context need not be an
            // activity. Other schemes open only when SdkUtils reports that something can handle
            // them.
            if (url.startsWith("http")) {
                Intent intent = new Intent();
                intent.setClass(context, com.dralarix.zenridex.activity.AdActivity.class);
                intent.putExtra("landUrl", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (SdkUtils.canOpenUri(context, url)) {
                SdkUtils.openUrl(context, url);
            }
            // In mode 2 every intercepted navigation counts as a click, whether or not anything
            // could open it.
            if (clickCallbackType == 2) {
                if (null != AdWebView.this.renderListener) {
                    BaseView container = ((WebExpressAdLoader.RenderedExpressAd) AdWebView.this.renderListener).container;
                    if (null != container) {
                        container.notifyClicked();
                    }
                }
            }
            // Returning true keeps the WebView from loading the URL itself, so the ad page stays
            // in place.
            return true;
        }

    }

    public class AdWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage msg) {
            // Passes the message to the three-argument overload, which does the dispatch;
            // returning true marks it handled.
            onConsoleMessage(msg.message(), msg.lineNumber(), msg.sourceId());
            return true;
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            if ("onRenderSuccess".equals(message)) {
                if (null != AdWebView.this.renderListener) {
                    if (!AdWebView.this.rendered) {
                        AdWebView.this.rendered = true;
                        WebExpressAdLoader.RenderedExpressAd wrapper = (WebExpressAdLoader.RenderedExpressAd) AdWebView.this.renderListener;
                        // Removes every pending callback and message on the wrapper's timeout
                        // handler, so nothing queued there runs after a render result.
                        if (null != wrapper.timeoutHandler) {
                            wrapper.timeoutHandler.removeCallbacksAndMessages(null);
                        }
                        WebExpressAdLoader adLoader = wrapper.adLoader;
                        if (null != adLoader.listener) {
                            // The listener receives the express ad that nativeToExpressMap holds
                            // for the wrapper's native ad. This is null if no entry exists.
                            adLoader.listener.onRenderSuccess(adLoader.nativeToExpressMap.get(wrapper.nativeAd));
                        }
                    }
                }
            } else if ("onRenderFail".equals(message)) {
                // Unlike success, failure is not gated by rendered, so each "onRenderFail" message
                // triggers its own callback.
                if (null != AdWebView.this.renderListener) {
                    WebExpressAdLoader.RenderedExpressAd wrapper = (WebExpressAdLoader.RenderedExpressAd) AdWebView.this.renderListener;
                    if (null != wrapper.timeoutHandler) {
                        wrapper.timeoutHandler.removeCallbacksAndMessages(null);
                    }
                    WebExpressAdLoader adLoader = wrapper.adLoader;
                    if (null != adLoader.listener) {
                        adLoader.listener.onRenderFail(adLoader.nativeToExpressMap.get(wrapper.nativeAd));
                    }
                }
            } else if ("onAdClicked".equals(message)) {
                // 处理点击（回调）
                if (clickCallbackType == 1) {
                    // In mode 1 only the page's "onAdClicked" message reports a click, through the
                    // container's notifyClicked.
                    if (null != AdWebView.this.renderListener) {
                        BaseView container = ((WebExpressAdLoader.RenderedExpressAd) AdWebView.this.renderListener).container;
                        if (null != container) {
                            container.notifyClicked();
                        }
                    }
                }
            }
        }
    }

    public interface RenderListener {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setClickCallbackType(int type) {
        this.clickCallbackType = type;
    }

    public void setRenderListener(RenderListener listener) {
        this.renderListener = listener;
    }

}
