// Stand-in for the vivo ad SDK type com.vivo.ad.video.VideoAdResponse: not the real SDK; playVideoAD posts
// onVideoStart, onVideoCompletion and onVideoCloseAfterComplete in that order to the main looper. No video.
package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class VideoAdResponse {
    private final VideoAdListener listener;

    public VideoAdResponse(VideoAdListener listener) {
        this.listener = listener;
    }

    public void playVideoAD(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onVideoStart);
        handler.post(listener::onVideoCompletion);
        handler.post(listener::onVideoCloseAfterComplete);
    }
}
