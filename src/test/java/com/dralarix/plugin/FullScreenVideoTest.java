/*
 * Drives one full-screen video ad from request to close through FusionAdFactory.getAd with a
 * recording listener. It shows the loaded ad, then checks the callback order. Finally it waits for
 * a type 2 report naming src_fullscreen_tt to reach the server.
 */
package com.dralarix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dralarix.zenridex.ads.video.FullScreenVideoAd;
import com.dralarix.zenridex.ads.video.FullScreenVideoAdListener;
import com.dralarix.zenridex.model.AdCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen video through FusionAdFactory.getAd and FullScreenVideoAdWrapper. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {

    @Test
    public void ttFullScreenVideoLoadsPlaysAndIsReported() {
        TestAdServer.get();
        // A set-up Robolectric activity is needed both as the request's activity slot and as the
        // one showAd plays over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeFormatsTest.Rec rec = new NativeFormatsTest.Rec();
        AdCode code = new AdCode.Builder().setCodeId("fullscreen_tt").build();
        // Same five-slot layout FusionAdSDK builds, with no container or loading view.
        FusionAdFactory.getAd(new Object[]{activity, code, null, null, rec.as(FullScreenVideoAdListener.class)});
        rec.await("onFullScreenVideoAdLoad", "fullscreen_tt");
        ((FullScreenVideoAd) rec.args.get("onFullScreenVideoAdLoad")[0]).showAd(activity);
        rec.await("onAdClosed", "fullscreen_tt");
        // The cached callback is removed before comparing, so its position cannot break the
        // expected order.
        assertEquals("[onFullScreenVideoAdLoad, onAdShow, onVideoComplete, onAdClosed]",
                rec.calls.toString().replace("onFullScreenVideoCached, ", ""));
        assertTrue(TestAdServer.idleUntil(() -> TestAdServer.received(PluginConstants.PATH_REPORT).stream()
                .anyMatch(line -> line.contains("src_fullscreen_tt") && line.contains("\"type\":2"))));
    }
}
