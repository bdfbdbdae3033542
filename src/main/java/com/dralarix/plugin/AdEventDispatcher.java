package com.dralarix.plugin;

import android.view.View;

import com.dralarix.zenridex.ads.CommonListener;
import com.dralarix.zenridex.ads.banner.BannerAdListener;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;
import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;
import com.dralarix.zenridex.ads.nativ.NativeExpressAd;
import com.dralarix.zenridex.ads.nativ.NativeExpressAdListener;
import com.dralarix.zenridex.ads.rewardvideo.RewardVideoAdListener;
import com.dralarix.zenridex.ads.splash.SplashAdListener;
import com.dralarix.zenridex.ads.video.FullScreenVideoAdListener;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAd;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAdListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdEventDispatcher {

    public static Object[] packResult(WeakReference<CommonListener> pAdConfigKey, WeakReference<View> pAdCallback, Object[] params) {
        return new Object[]{1, pAdConfigKey, pAdCallback, params};
    }

    public static Object[] packParsedResult(String param, WeakReference pAdConfigKey, WeakReference pAdCallback, Object[] params) {
        try {
            JSONObject jSONObject = new JSONObject(param);
            if (jSONObject.optInt("code") == 0) {
                return new Object[]{0, pAdConfigKey, pAdCallback, params};
            }
        } catch (Exception ignored) { }
        return AdEventDispatcher.packResult(pAdConfigKey, pAdCallback, params);
    }

    public static void setSizeText(AdConfig pAdConfig, int pWidth, int pHeight) {
        if (pAdConfig != null) {
            try {
                pAdConfig.sceneTag = String.valueOf(pWidth);
                pAdConfig.customParams = String.valueOf(pHeight);
            } catch (Exception ignored) { }
        }
    }

    public static void dispatchClick(CommonListener listener, View container, Object[] extras) {
        try {
            if (listener instanceof RewardVideoAdListener) {
                ((RewardVideoAdListener)listener).onAdClicked();
            } else if (listener instanceof SplashAdListener) {
                ((SplashAdListener)listener).onAdClicked();
            } else if (listener instanceof BannerAdListener) {
                ((BannerAdListener)listener).onAdClicked(container);
            } else if (listener instanceof InterstitialAdListener) {
                ((InterstitialAdListener)listener).onAdClicked();
            } else if (listener instanceof NativeAdListener) {
                NativeAd item = (extras != null && extras.length > 0) ? ((NativeAd) extras[0]) : null;
                ((NativeAdListener)listener).onAdClicked(item, container);
            } else if (listener instanceof NativeExpressAdListener) {
                NativeExpressAd item = (extras != null && extras.length > 0) ? ((NativeExpressAd) extras[0]) : null;
                ((NativeExpressAdListener)listener).onAdClicked(item, container);
            } else if (listener instanceof NativeExpressVideoAdListener) {
                NativeExpressVideoAd item = (extras != null && extras.length > 0) ? ((NativeExpressVideoAd) extras[0]) : null;
                ((NativeExpressVideoAdListener)listener).onAdClicked(item, container);
            } else if (listener instanceof FullScreenVideoAdListener) {
                ((FullScreenVideoAdListener)listener).onAdClicked();
            }
        } catch (Exception ignored) { }
    }
}
