/*
 * Loaded native ad that the app lays out itself. Getters expose text, image URLs, an HTML snippet,
 * the creative type and size. Video methods control an optional video view under a VideoOption and
 * report through NativeVideoListener.
 */
package com.dralarix.zenridex.ads.nativ;

import android.view.View;
import android.view.ViewGroup;

import com.dralarix.zenridex.model.VideoOption;

import java.util.List;

public interface NativeAd {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    String getHtmlSnippet();

    int getCreativeType();

    int getWidth();

    int getHeight();

    /**
     * In the tests, registering a container already attached to the window leads to onAdShow, and
     * clicking the clickable view leads to onAdClicked.
     */
    void registerViewForInteraction(ViewGroup container, View clickableView);

    void destroy();

    void resume();

    View getVideoView();

    void setVideoOption(VideoOption videoOption);

    void setNativeVideoListener(NativeVideoListener listener);

    void startVideo();

    void stopVideo();

    void pauseVideo();

    interface NativeVideoListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();

        void onVideoStop();

        void onVideoClicked();

        void onVideoError(int type, int code, String msg);
    }
}
