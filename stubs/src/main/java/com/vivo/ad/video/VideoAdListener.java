// Stand-in for the vivo ad SDK interface com.vivo.ad.video.VideoAdListener: not the real SDK.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad(VideoAdResponse response);

    void onAdFailed(String reason);

    void onNetError(String reason);

    void onRequestLimit();

    void onFrequency();

    void onVideoCloseAfterComplete();

    void onVideoError(String reason);

    void onVideoStart();

    void onVideoClose(int position);

    void onVideoCompletion();
}
