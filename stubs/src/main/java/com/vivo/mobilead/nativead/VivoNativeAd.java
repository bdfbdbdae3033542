// Stand-in for the vivo ad SDK class com.vivo.mobilead.nativead.VivoNativeAd: not the real SDK; loadAd
// answers onADLoaded on the main looper with one response built from the position id. No network.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final List<NativeResponse> ads = new ArrayList<>();
        ads.add(new NativeResponse(params.positionId));
        new Handler(Looper.getMainLooper()).post(() -> listener.onADLoaded(ads));
    }
}
