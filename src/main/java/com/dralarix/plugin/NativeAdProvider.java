/*
 * Adapts native ads from the donews SDK to the host's NativeAd interface. NativeLoadListener turns
 * a successful list into NativeAdWrapper objects, skipping null entries, and hands them to the
 * NativeAdListener. An empty list or a failure becomes an error with 9 as the first argument. Each
 * wrapper reads its title, description and image URLs from the SDK data.
 * registerViewForInteraction binds the SDK to the host's container, so SDK clicks and exposures
 * reach the provider's listener. Touch clicks and view binding reported by AdInteractionHelper are
 * also passed to the SDK data unless its getAdFrom returns 5.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.donews.b.main.DoNewsAdNative;
import com.donews.b.main.info.DoNewsAdNativeData;
import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;
import com.dralarix.zenridex.model.VideoOption;

import java.util.ArrayList;
import java.util.List;

public class NativeAdProvider extends AdLoaderBase<NativeAdListener> {

  public NativeAdProvider(Activity activity, AdConfig adConfig, NativeAdListener nativeAdListener) {
    super(activity, adConfig, nativeAdListener);
  }

  /**
   * Only the text, image and interaction members use the SDK data; the video, size, HTML and
   * creative-type members return fixed empty values such as null or 0.
   */
  public class NativeAdWrapper implements NativeAd, AdInteractionHelper.AdHelperListener, ViewLifeCycleListener {
    public DoNewsAdNativeData adData;
    public AdInteractionHelper helper;

    public NativeAdWrapper(DoNewsAdNativeData nativeData) {
      this.adData = nativeData;
      // The helper receives adSlot from the enclosing provider, so every wrapper it creates uses
      // that provider's config.
      helper = new AdInteractionHelper(this, adSlot);
    }

    @Override
    public void onViewUnbound(View view) {
    }

    @Override
    public void onTouchClick(View clickView, View realContainer, int x, int y) {
      // Reports the click to the SDK on the real container, skipping data whose getAdFrom returns
      // 5.
      if (adData.getAdFrom() != 5) {
        adData.onADClicked(realContainer);
      }
    }

    @Override
    public void onViewBound(View exposedView) {
      if (adData.getAdFrom() != 5) {
        // Exposure is reported on the parent of the bound view, not on the view itself.
        adData.onADExposed((View) exposedView.getParent());
      }
    }

    public View getVideoView() {
      return null;
    }

    public void setNativeVideoListener(NativeVideoListener listener) {
    }

    public void startVideo() {
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void pauseVideo() {
    }

    public void stopVideo() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getCreativeType() {
      return 0;
    }

    public void resume() {
    }

    @Override
    public void registerViewForInteraction(ViewGroup container,
                                           View clickableView) {
      try {
        // The helper gets this wrapper as its listener, so its callbacks come back to onViewBound
        // and onTouchClick.
        helper.attachLifeCycleView(container, this);
        helper.setTouchTarget(clickableView);
        List<View> clickables = new ArrayList<>();
        clickables.add(clickableView);
        // Only clickableView is registered as clickable with the SDK. Click and exposure callbacks
        // go to whatever listener the provider holds when they fire.
        this.adData.bindView(container.getContext(),
                container, null, clickables, new com.donews.b.main.info.NativeAdListener() {
                  @Override
                  public void onADClicked() {
                    NativeAdListener nativeListener = getProvider().listener;
                    if (nativeListener != null) {
                      nativeListener.onAdClicked(NativeAdWrapper.this,
                              container);
                    }
                  }

                  @Override
                  public void onADExposed() {
                    NativeAdListener nativeListener = getProvider().listener;
                    if (nativeListener != null) {
                      nativeListener.onAdShow(NativeAdWrapper.this);
                    }
                  }
                });
      } catch (Exception ignored) {
      }
    }

    @Override
    public int getHeight() {
      return 0;
    }

    @Override
    public int getWidth() {
      return 0;
    }

    @Override
    public String getTitle() {
      return adData.getTitle();
    }

    @Override
    public String getDesc() {
      return adData.getDese();
    }

    @Override
    public String getImageUrl() {
      return adData.getImgUrl();
    }

    @Override
    public String getHtmlSnippet() {
      return null;
    }

    @Override
    public String getIconUrl() {
      return adData.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
      return adData.getImgList();
    }

    /**
     * Gives the anonymous SDK listener in registerViewForInteraction access to the outer
     * provider's listener field.
     */
    final NativeAdProvider getProvider() {
      return NativeAdProvider.this;
    }
  }

  public class NativeLoadListener implements DoNewsAdNative.DoNewsNativesListener {
    @Override
    public void Success(List<DoNewsAdNativeData> list) {
      // A null or empty list is reported as an error with code -1009003.
      if (list == null || list.size() == 0) {
        if (listener != null) {
          listener.onError(9, -1009003, "empty ads");
        }
      } else {
        List<NativeAd> ads = new ArrayList<>();
        for (DoNewsAdNativeData nativeData : list) {
          // Null entries are skipped, so the list passed on can be shorter than the SDK's list, or
          // even empty.
          if (nativeData == null) {
            continue;
          }
          ads.add(new NativeAdWrapper(nativeData));
        }
        if (listener != null) {
          listener.onNativeAdLoad(ads);
        }
      }
    }

    @Override
    public void OnFailed(String code) {
      if (listener != null) {
        // The code is joined to a string, so a null code is passed on as "null".
        listener.onError(9, -1009002, "" + code);
      }
    }
  }
}
