// Stand-in for the Kuaishou ad SDK class KsLoadManager: not the real SDK; every load answers its listener
// on the main looper after the call returns, with an ad built from the scene. No network.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {

    public void loadEntryElement(KsScene scene, final EntryElementListener<KsEntryElement> listener) {
        final KsEntryElement element = new KsEntryElement(scene);
        new Handler(Looper.getMainLooper()).post(() -> listener.onEntryLoad(element));
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        final KsSplashScreenAd ad = new KsSplashScreenAd(scene);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSplashScreenAdLoad(ad));
    }

    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        final List<KsDrawAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.adNum); i++) {
            ads.add(new KsDrawAd(scene));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onDrawAdLoad(ads));
    }

    /** The page is returned at once; its load callbacks follow on the main looper. */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }

    public interface EntryElementListener<T> {
        void onError(int code, String msg);

        void onEntryLoad(T element);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
