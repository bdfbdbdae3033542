// Stand-in for the vivo ad SDK class com.vivo.mobilead.video.VivoVideoAd: not the real SDK; the
// loadAd answers onAdLoad, after the call returns, with a response that plays through the same listener.
// No network.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;

public class VivoVideoAd {

    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoad(new VideoAdResponse(listener)));
    }
}
