// Stand-in for the vivo ad SDK class com.vivo.mobilead.video.VivoVideoAd: not the real SDK; the
// constructor's post loads and answers onAdLoad with a response that plays through the same listener.
// No network.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;

public class VivoVideoAd {

    public VivoVideoAd(Activity activity, VideoAdParams params, final VideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoad(new VideoAdResponse(listener)));
    }
}
