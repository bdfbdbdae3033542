/*
 * Requests template ads from the donews SDK and exposes the first one as a NativeExpressAd. load
 * builds the request from the slot's position id and ad count. TemplateListener wraps the first
 * returned view, stores it in nativeExpressAd, and reports load and render success together. It
 * then relays exposure and clicks for that stored ad. Errors and empty results reach the
 * ExpressLoaderListener with 9 as the first argument and a separate code for each case.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;

import com.donews.b.main.DoNewsAdNative;
import com.donews.b.main.info.DoNewsAD;
import com.donews.b.start.DoNewsAdManagerHolder;
import com.donews.b.start.DoNewsAdView;
import com.dralarix.zenridex.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class TemplateAdProvider extends AdLoaderBase<ExpressLoaderListener> {
  /**
   * Set in onADLoaded. Exposure and click callbacks report this field, so before a load they pass
   * null.
   */
  public  NativeExpressAd  nativeExpressAd;
  public TemplateAdProvider(Activity activity, AdConfig adConfig, ExpressLoaderListener displayListener) {
    super(activity, adConfig, displayListener);
  }

  public void load() {
    DoNewsAD doNewsAD = new DoNewsAD.Builder()
            .setPositionid(adSlot.positionId)
            .setAdCount(adSlot.adCount)
            .build();
    DoNewsAdManagerHolder.get().createDoNewsAdNative().onCreateTemplateAd(activity, doNewsAD, new TemplateListener());
  }

  public class TemplateListener implements DoNewsAdNative.DoNewsTemplateListener {
    @Override
    public void onADLoaded(List<DoNewsAdView> list) {
      // A null or empty list is reported as error type 9 with code -1003006001.
      if (list == null || list.isEmpty()) {
        if (listener != null) {
          listener.onError(9, -1003006001, "ads is empty");
        }
      } else {
        List<NativeExpressAd> ads = new ArrayList<>();
        // Only the first view is wrapped, even when adCount asked for more.
        NativeExpressAd ad = new ExpressAdWrapper(list.get(0));
        ads.add(ad);
        nativeExpressAd = ad;
        if (listener != null){
          listener.onNativeExpressAdLoad(ads);
          // Render success is reported right away, without calling render on the wrapper.
          listener.onRenderSuccess(nativeExpressAd);
        }
      }
    }

    @Override
    public void onADExposure() {
      if (listener != null) {
        listener.onAdShow(nativeExpressAd);
      }
    }

    @Override
    public void onADClicked() {
      try {
        if (listener != null) {
          // The view is looked up only when an ad exists, and any exception thrown by the listener
          // is swallowed.
          listener.onAdClicked(nativeExpressAd, nativeExpressAd != null ? nativeExpressAd.getNativeExpressView() : null);
        }
      } catch (Exception ignored) {
      }
    }

    @Override
    public void onAdClose(DoNewsAdView doNewsAdView) {
    }

    @Override
    public void onAdError(String code) {
      if (listener != null) {
        listener.onError(9, -1009004, "" + code);
      }
    }

    @Override
    public void onNoAD(String code) {
      if (listener != null) {
        listener.onError(9, -1009005, "" + code);
      }
    }
  }

  public class ExpressAdWrapper implements NativeExpressAd {
    /**
     * destroy does nothing, while render and getNativeExpressView delegate to this SDK view.
     */
    public DoNewsAdView adView;

    public ExpressAdWrapper(DoNewsAdView view) {
      adView = view;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void render() {
      adView.render();
    }

    @Override
    public View getNativeExpressView() {
      return adView.getView();
    }
  }
}
