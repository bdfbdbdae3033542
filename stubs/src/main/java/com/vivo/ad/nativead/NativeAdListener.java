// Stand-in for the vivo ad SDK interface com.vivo.ad.nativead.NativeAdListener: not the real SDK.
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> ads);

    void onNoAD(AdError error);
}
