// Stand-in for the GDT ad SDK NativeUnifiedADData: not the real SDK; the same plain image ad as the NativeADDataRef
// stand-in. bindAdToView posts onADExposed, and a click on a click view raises onADClicked; as an image ad it
// plays no video, so the video calls do nothing.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    private final NativeADDataRef content;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId, int index) {
        content = new NativeADDataRef(posId, index);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public int getAdPatternType() {
        return content.getAdPatternType();
    }

    public String getTitle() {
        return content.getTitle();
    }

    public String getDesc() {
        return content.getDesc();
    }

    public String getIconUrl() {
        return content.getIconUrl();
    }

    public String getImgUrl() {
        return content.getImgUrl();
    }

    public List<String> getImgList() {
        return content.getImgList();
    }

    public int getPictureWidth() {
        return content.getPictureWidth();
    }

    public int getPictureHeight() {
        return content.getPictureHeight();
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener mediaListener) {
    }

    public void startVideo() {
    }

    public void stopVideo() {
    }

    public void pauseVideo() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
