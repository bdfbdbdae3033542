// Stand-in for the DoNews ad SDK interface com.donews.b.main.info.NativeAdListener: not the real SDK.
package com.donews.b.main.info;

public interface NativeAdListener {
    void onADClicked();

    void onADExposed();
}
