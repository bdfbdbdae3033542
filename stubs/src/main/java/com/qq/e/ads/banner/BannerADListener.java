// Stand-in for the GDT ad SDK BannerADListener: not the real SDK (onADReceiv is the SDK's own spelling).
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    void onADReceiv();

    void onADExposure();

    void onADClosed();

    void onADLeftApplication();

    void onNoAD(AdError error);

    void onADClicked();

    void onADCloseOverlay();

    void onADOpenOverlay();
}
