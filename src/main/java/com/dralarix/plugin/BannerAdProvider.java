/*
 * Loads one banner through the openadsdk SDK and hands its view to the host. loadAd initialises
 * the SDK with the config's app id and name, builds a slot from the position id and image size,
 * and requests a banner. BannerLoadListener stores the banner, attaches the interaction and
 * download listeners, then calls notifyLoaded. Errors, clicks and shows go to the inherited
 * BannerViewListener, while finished downloads and installs go to downloadListener when it is set.
 * createView returns null until a banner has arrived.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;

import java.lang.ref.WeakReference;

public class BannerAdProvider extends BannerAdBase {
  public TTBannerAd bannerAd;
  public DownloadStatusListener downloadListener;

  /**
   * Passes the container to the base class as a weak reference.
   */
  public BannerAdProvider(Activity activity, AdConfig adConfig, WeakReference<ViewGroup> containerRef, BannerViewListener listener) {
    super(activity, adConfig, containerRef, listener);
  }

  /**
   * Variant with no container: the base class receives null for it.
   */
  public BannerAdProvider(Activity activity, AdConfig adConfig, BannerViewListener listener) {
    super(activity, adConfig, null, listener);
  }

  @Override
  public String getTagName() {
    return BannerAdProvider.class.getSimpleName();
  }

  /**
   * Returns nothing: the banner arrives through BannerLoadListener, so createView yields null
   * until onBannerAdLoad has run.
   */
  public void loadAd() {
    Context applicationContext = activity.getApplicationContext();
    // The SDK is initialised on each load, before getAdManager and createAdNative are used.
    AdSdkManager.initTTAd(applicationContext, adConfig.appId,
            adConfig.appName);

    TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

    AdSlot slot = new AdSlot.Builder().setCodeId(adConfig.positionId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(adConfig.imageWidth, adConfig.imageHeight).build();

    adNative.loadBannerAd(slot, new BannerLoadListener());
  }

  @Override
  public View createView() {
    // null before onBannerAdLoad has stored a banner.
    return bannerAd != null ? bannerAd.getBannerView() : null;
  }

  @Override
  public void destroy() {
  }

  public class BannerLoadListener implements TTAdNative.BannerAdListener {
    @Override
    public void onError(int code, String message) {
      if (listener != null) {
        // The SDK's code and message pass through unchanged, with 3 as the first argument, the
        // same value ExpressBannerProvider uses.
        listener.onError(3, code, message);
      }
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
      // Listeners are attached before notifyLoaded so the host's follow-up can see a fully wired
      // ad.
      bannerAd = ad;
      bannerAd.setBannerInteractionListener(new BannerInteractionListener());
      bannerAd.setDownloadListener(new BannerDownloadListener());
      notifyLoaded();
    }
  }

  public class BannerInteractionListener implements TTBannerAd.AdInteractionListener {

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
  }

  /**
   * Only finish and install events are forwarded; idle, progress, pause and failure events are
   * dropped.
   */
  public class BannerDownloadListener implements TTAppDownloadListener {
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
      // downloadListener is a public field that the host sets; while it is null these events are
      // ignored.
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
}
