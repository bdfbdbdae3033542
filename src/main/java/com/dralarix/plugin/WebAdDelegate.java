/*
 * Acts as the host activity's delegate for a full-screen landing page: it builds a title bar,
 * progress bar and WebView in code and loads the "landUrl" intent extra. The host calls
 * setActivity, then onBeforeCreate, which resets the static session counters in SdkUtils and
 * stamps the start time, then onAfterCreate, which restores theme state and builds the views.
 * While the page runs, the WebView callbacks increment SdkUtils counters, and onDestroy stores the
 * elapsed session time and calls SdkUtils.toJsonString. close and onBackPressed record through
 * retryCount how the page was left.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dralarix.zenridex.activity.AdDelegate;

public class WebAdDelegate implements AdDelegate, TitleBarView.TitleBarListener {
	/**
	 * Both theme fields survive recreation through onSaveInstanceState and are read back in
	 * onAfterCreate before setupViews uses them.
	 */
	public boolean useTheme = false;
	public int statusBarColor = Color.WHITE;
	public RootLayout rootLayout;
	public TitleBarView titleBar;
	public WebView webView;
	public ProgressBarView progressBar;
	public View statusBarView;
	public RelativeLayout.LayoutParams webViewParams;
	public RelativeLayout.LayoutParams titleBarParams;
	public RelativeLayout.LayoutParams progressParams;
	public int titleBarHeight;
	public Activity activity;
	public String landUrl;
	/**
	 * Requires activity to be set. The bar height is 45dp in pixels, so a density of 3 gives 135
	 * px; the WebView and the 2dp progress bar start below it.
	 */
	public final void setupViews() {
		FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout = new RootLayout(activity);
		rootLayout.setFitsSystemWindows(true);
		rootLayout.setLayoutParams(rootParam);
		rootLayout.setBackgroundColor(Color.WHITE);
		titleBarHeight = (int) (45 * activity.getResources().getDisplayMetrics().density);
		titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleBarHeight);
		titleBar = new TitleBarView(activity);
		titleBar.setLayoutParams(titleBarParams);
		webView = new WebView(activity);
		webViewParams.topMargin = titleBarHeight;
		webView.setLayoutParams(webViewParams);
		progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (2 * activity.getResources().getDisplayMetrics().density));
		progressBar = new ProgressBarView(activity);
		progressParams.topMargin = titleBarHeight;
		progressBar.setLayoutParams(progressParams);
		try {
			if (useTheme) {
				int statusBarHeight = 0;
				int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
				if (resourceId > 0) {
					statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
				} else {
					// Falls back to 24dp when the platform has no status_bar_height resource.
					statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
				}
				// Adds the status-bar spacer only once and pushes everything below it: with a 72
				// px status bar and a 135 px title bar, the WebView and progress bar start at 207
				// px.
				if (statusBarHeight > 0 && statusBarView == null) {
					statusBarView = new View(activity);
					RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
					statusBarView.setLayoutParams(statusBarParams);
					titleBarParams.topMargin = statusBarHeight;
					webViewParams.topMargin = titleBarHeight + statusBarHeight;
					progressParams.topMargin = titleBarHeight + statusBarHeight;
					titleBar.setLayoutParams(titleBarParams);
					webView.setLayoutParams(webViewParams);
					progressBar.setLayoutParams(progressParams);
					if (statusBarColor != Color.WHITE) statusBarView.setBackgroundColor(statusBarColor);
					rootLayout.addView(statusBarView);
				}
			}
		} catch (Exception e) {

		}
		// The spacer, when present, is added before these three views.
		rootLayout.addView(webView);
		rootLayout.addView(titleBar);
		rootLayout.addView(progressBar);
		titleBar.setOnClick(this);
		activity.setContentView(rootLayout);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSavePassword(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Counts finished page loads; sessionEndTime keeps only the first finish time,
				// since it is written only while still 0.
				SdkUtils.networkType++;
				if (SdkUtils.sessionEndTime == 0) {
					SdkUtils.sessionEndTime = System.currentTimeMillis();
				}
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				SdkUtils.adHeight++;
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels that load instead of proceeding.
				handler.cancel();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				SdkUtils.adWidth++;
				boolean handled = false;
				// Every URL not starting with "http", including an empty one, is consumed here and
				// opened outside the WebView only when some app can handle it; http and https
				// links load inside the WebView.
				if (TextUtils.isEmpty(url) || !url.startsWith("http")) {//其他协议
					handled = true;
					if (SdkUtils.canOpenUri(activity, url)) {
						SdkUtils.openUrl(activity, url);
					}
				}
				return handled;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				ProgressBarView progressBar = WebAdDelegate.this.progressBar;
				if (progressBar == null) return;
				// The bar appears at 10% or less and hides at 95% or more; values in between keep
				// its current visibility.
				if (newProgress <= 10) {
					progressBar.setVisibility(View.VISIBLE);
				} else if (newProgress >= 95) {
					progressBar.setVisibility(View.GONE);
				}
				// Redraws only when the value changed, so repeated reports of the same progress
				// cost nothing.
				if (newProgress != progressBar.progress) {
					progressBar.progress = newProgress;
					progressBar.postInvalidate();
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (title != null && titleBar != null) {
					titleBar.setTitle(title);
				}
			}
		});
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
				// Downloads are handed to whichever app handles the URL as a browsable view; if
				// none does, the exception is swallowed and nothing happens.
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(Uri.parse(url));
					activity.startActivity(intent);
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void setActivity(Activity value) {
		activity = value;
	}

	@Override
	public void close() {
		// retryCount records how the page was left: 1 for close, 2 for a back press with no
		// history left.
		SdkUtils.retryCount = 1;
		activity.finish();
	}

	@Override
	public boolean onBackPressed() {
		// Back first walks the WebView's history; returning false lets the host handle the press
		// and leave the page.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			SdkUtils.retryCount = 2;
		}
		return false;
	}

	@Override
	public void onBeforeCreate(Bundle savedInstanceState, Intent intent) {
		// Resets every session counter before the page starts, so the values reported in onDestroy
		// cover only this visit.
		SdkUtils.sessionStartTime = 0;
		SdkUtils.sessionEndTime = 0;
		SdkUtils.adWidth = 0;
		SdkUtils.adHeight = 0;
		SdkUtils.networkType = 0;
		SdkUtils.screenOrientation = 0;
		SdkUtils.lastRequestTime = 0;
		SdkUtils.retryCount = 0;
		SdkUtils.errorCount = 0;
		SdkUtils.sessionStartTime = System.currentTimeMillis();
	}

	@Override
	public void onAfterCreate(Bundle savedInstanceState, Intent intent) {
		// Restores the theme only when the activity is being recreated; a fresh start keeps the
		// defaults.
		if (savedInstanceState != null) {
            try {
                useTheme = savedInstanceState.getBoolean("useTheme", false);
                statusBarColor = savedInstanceState.getInt("statusBarColor", Color.WHITE);
            } catch (Exception e) {

            }
		}
		try {
			setupViews();
			// Without a "landUrl" extra, the views are built but no page loads.
			landUrl = intent.getStringExtra("landUrl");
			if (landUrl != null) {
				webView.loadUrl(landUrl);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {
		// Counted each time the host activity stops.
		SdkUtils.screenOrientation++;
	}

	@Override
	public void onDestroy() {
		try {
			if (webView != null) {
				if (rootLayout != null) {
					// The WebView is detached before destroy so that it is no longer part of the
					// layout when its resources are released.
					rootLayout.removeView(webView);
				}
				webView.removeAllViews();
				webView.destroy();
			}
			// Stores the session length in milliseconds, measured from the timestamp set in
			// onBeforeCreate.
			SdkUtils.lastRequestTime = System.currentTimeMillis() - SdkUtils.sessionStartTime;
			SdkUtils.toJsonString();
		} catch (Exception e) {

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			outState.putBoolean("useTheme", useTheme);
			outState.putInt("statusBarColor", statusBarColor);
		} catch (Exception e) {
		}
	}
}
