/*
 * Packs ad callback results into positional Object arrays and routes a click to whichever typed
 * listener the common listener really is. Each result array holds a status flag at index 0, then
 * the listener reference, the view reference and the extra parameters, so readers must go by
 * position. The flag is 0 when the server JSON reports code 0 and 1 otherwise. Click dispatch
 * tests listener types in a fixed order and passes the container view, or the first extra as the
 * clicked ad, where the listener's signature needs them.
 */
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

    /**
     * Status slot 0 is the literal 1 here. The references and params are stored as given and never
     * dereferenced.
     */
    public static Object[] packResult(WeakReference<CommonListener> listenerRef, WeakReference<View> viewRef, Object[] params) {
        return new Object[]{1, listenerRef, viewRef, params};
    }

    public static Object[] packParsedResult(String response, WeakReference listenerRef, WeakReference viewRef, Object[] params) {
        try {
            // optInt returns 0 when the key is absent, so "{}" also counts as success with status
            // 0. A body like "{\"code\":5}", or text that is not JSON, falls through to packResult
            // with status 1.
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") == 0) {
                return new Object[]{0, listenerRef, viewRef, params};
            }
        } catch (Exception ignored) { }
        return AdEventDispatcher.packResult(listenerRef, viewRef, params);
    }

    /**
     * Stores the two offsets as decimal strings: (12, -3) becomes sceneTag "12" and customParams
     * "-3". A null config is ignored.
     */
    public static void setClickOffset(AdConfig config, int offsetX, int offsetY) {
        if (config != null) {
            try {
                config.sceneTag = String.valueOf(offsetX);
                config.customParams = String.valueOf(offsetY);
            } catch (Exception ignored) { }
        }
    }

    public static void dispatchClick(CommonListener listener, View container, Object[] extras) {
        // The first matching instanceof branch wins, so a listener that implements several of
        // these interfaces gets only the earliest one's callback. Unknown listener types and any
        // exception thrown by a callback are silently dropped.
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
                // extras[0] is taken as the clicked ad, and a null or empty extras array passes
                // null. An element of the wrong type throws ClassCastException, which the outer
                // catch swallows, so no callback fires.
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
