package com.dralarix.plugin;

import android.view.View;

import java.util.List;

/**
 * Listener of OwnAdLoader, the own-ad (skipMode 1) request.
 */
public interface AdListener {
    void onError(int code, String msg);

    void onNativeAdLoad(List<NativeAdData> ads);

    void onAdClicked(NativeAdData ad, View view);

    void onAdShow(NativeAdData ad);
}
