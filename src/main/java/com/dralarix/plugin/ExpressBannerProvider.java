/*
 * Loads one express banner through the openadsdk SDK and reports it loaded only after the SDK has
 * rendered it. loadAd initialises the SDK, sizes the slot from the config or from the screen
 * width, and asks for one banner. ExpressLoadListener keeps the first ad, attaches listeners and
 * calls render, and ExpressInteractionListener calls notifyLoaded once rendering succeeds. Load
 * failures, empty lists and render failures all reach the BannerViewListener as errors with 3 as
 * the first argument. destroy releases the SDK ad, and createView returns null until an ad is
 * stored.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExpressBannerProvider extends BannerAdBase  {
  public TTNativeExpressAd expressAd;
  public DownloadStatusListener downloadListener;

  public ExpressBannerProvider(Activity activity, AdConfig adConfig, WeakReference<ViewGroup> containerRef, BannerViewListener listener) {
    super(activity, adConfig, containerRef, listener);
  }

  public ExpressBannerProvider(Activity activity, AdConfig adConfig, BannerViewListener listener) {
    super(activity, adConfig, null, listener);
  }

  @Override
  public String getTagName() {
    return ExpressBannerProvider.class.getSimpleName();
  }

  public void loadAd() {
    Context applicationContext = activity.getApplicationContext();
    AdSdkManager.initTTAd(applicationContext, adConfig.appId, adConfig.appName);

    TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

    float width;
    float height;
    DisplayMetrics metrics = activity.getResources()
            .getDisplayMetrics();
    // fall back to the screen width in dp when no width is configured
    width = !(adConfig.expressWidth > 0) ?
            (metrics.widthPixels / metrics.density) : adConfig.expressWidth;
    // A height of 0 is passed when none is configured. For example, expressWidth 0 on a 1080 px
    // wide screen at density 3 gives width 360 and height 0.
    height = !(adConfig.expressHeight > 0) ? 0F : adConfig.expressHeight;

    // One ad is requested, which matches onNativeExpressAdLoad using only the first entry of the
    // list.
    AdSlot slot = new AdSlot.Builder().setNativeAdType(AdSlot.TYPE_BANNER)
            .setCodeId(adConfig.positionId)
            .setSupportDeepLink(true).setAdCount(1)
            .setExpressViewAcceptedSize(width, height)
            .setImageAcceptedSize(adConfig.imageWidth, adConfig.imageHeight).build();

    adNative.loadBannerExpressAd(slot, new ExpressLoadListener());
  }

  @Override
  public void destroy() {
    // Does nothing when no ad has been loaded yet.
    if (expressAd != null) {
      expressAd.destroy();
    }
  }

  public class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    @Override
    public void onError(int code, String message) {
      if (listener != null) {
        listener.onError(3, code, message);
      }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
      // A null or empty list still produces a callback, as an error with code -1001001001.
      if (ads == null || ads.isEmpty()) {
        if (listener != null) {
          listener.onError(3, -1001001001, "ads is empty");
        }
        return;
      }
      // Only the first ad is kept; any further ads in the list are ignored.
      expressAd = ads.get(0);

      expressAd.setExpressInteractionListener(new ExpressInteractionListener());


      expressAd.setDownloadListener(new ExpressDownloadListener());
      // The outcome of render comes back through onRenderSuccess or onRenderFail, and the banner
      // is not reported loaded before then.
      expressAd.render();
    }
  }

  public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    @Override
    public void onAdClicked(View view, int type) {
      if (listener != null) {
        listener.onViewClick(view);
      }
    }

    @Override
    public void onAdShow(View view, int type) {
      if (listener != null) {
        listener.onAdShow();
      }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
      if (listener != null) {
        // Render failures use the same first argument as load errors, with the SDK message
        // prefixed by "render fail ".
        listener.onError(3, code, "render fail " + msg);
      }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
      // The load is reported here, after rendering, not when the ad first arrives in
      // onNativeExpressAdLoad.
      notifyLoaded();
    }
  }

  /**
   * As in BannerAdProvider, only finished and installed events reach downloadListener, and only
   * when it is set.
   */
  public class ExpressDownloadListener implements TTAppDownloadListener {
    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes,
                                 String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes,
                                 String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes,
                                 String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName,
                                   String appName) {
      if (downloadListener != null) {
        downloadListener.onDownloadFinished(totalBytes, fileName,
                appName);
      }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
      if (downloadListener != null) {
        downloadListener.onInstalled(fileName, appName);
      }
    }
  }

  @Override
  public View createView() {
    // Returns null until onNativeExpressAdLoad stores an ad; after that the view is returned
    // whether or not rendering has succeeded.
    return expressAd != null ? expressAd.getExpressAdView() : null;
  }
}
