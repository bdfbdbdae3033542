// Stand-in for the GDT ad SDK BannerView: not the real SDK; it behaves as the UnifiedBannerView stand-in (a plain
// FrameLayout banner with a close view) and hands its events to the BannerADListener given by setADListener.
package com.qq.e.ads.banner;

import android.app.Activity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class BannerView extends UnifiedBannerView {
    private BannerADListener adListener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity, appId, posId, null);
        listener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                if (adListener != null) {
                    adListener.onADReceiv();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onADExposure();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onADClicked();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onADClosed();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                if (adListener != null) {
                    adListener.onNoAD(error);
                }
            }
        };
    }

    public void setADListener(BannerADListener listener) {
        adListener = listener;
    }
}
