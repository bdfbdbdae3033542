// Stand-in for the Baidu ad SDK class com.baidu.mobad.feeds.BaiduNative: not the real SDK; makeRequest
// answers onNativeLoad on the main looper with one response built from the ad place id. No network.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNative {
    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        final List<NativeResponse> ads = new ArrayList<>();
        ads.add(new NativeResponse(adPlaceId));
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeLoad(ads));
    }

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode code);

        void onNativeLoad(List<NativeResponse> ads);
    }
}
