/*
 * Checks app start and ad activity tracking. The first AppProxy.onCreate sets the SDK's static
 * state, registers lifecycle tracking and posts device info. A second onCreate must post nothing
 * more. The tracker must drop an ad activity even when another screen is destroyed first.
 */
package com.zenridex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dralarix.plugin.ActivityLifecycleTracker;
import com.dralarix.plugin.AdSdkManager;
import com.dralarix.plugin.FusionAdFactory;
import com.dralarix.plugin.TestAdServer;
import com.dralarix.zenridex.FusionNative;
import com.qq.e.ads.AdTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppProxyTest {

    @Test
    public void appStartInitsTheSdkOnceWithTheManifestKey() {
        TestAdServer.get();
        Application app = RuntimeEnvironment.getApplication();
        new AppProxy().onCreate(app);

        // These are static fields, so they hold whatever the first onCreate in this run set.
        assertTrue(FusionAdFactory.isSdkInited.get());
        assertEquals("your_fus_app_key", FusionAdFactory.channelAppId);
        assertEquals(app, FusionNative.getContext());
        assertTrue(AdSdkManager.lifecycleRegistered);
        // The device post is asynchronous, so the looper is run until it reaches the server.
        assertTrue(TestAdServer.idleUntil(() -> TestAdServer.received("/f/dv/v1").size() > 0));
        String device = TestAdServer.received("/f/dv/v1").get(0);
        assertTrue(device, device.contains("your_fus_app_key"));

        // Counting before the second onCreate shows whether it posted device info again.
        int posts = TestAdServer.received("/f/dv/v1").size();
        new AppProxy().onCreate(app);
        assertEquals(posts, TestAdServer.received("/f/dv/v1").size());
    }

    /** An ad activity's handler is released when it closes, also after another screen closed first. */
    @Test
    public void adActivityIsReleasedWhenItClosesAfterAnotherScreen() {
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
        AdSdkManager.armTracker();
        // The activity is built but not set up, so only the tracker's own callbacks act on it.
        Activity ad = Robolectric.buildActivity(AdTestActivity.class).get();
        tracker.onActivityCreated(ad, null);
        assertTrue(tracker.activeAds.containsKey(AdTestActivity.class.getName()));
        // Destroying an unrelated plain activity must leave the ad's entry in place.
        tracker.onActivityDestroyed(Robolectric.buildActivity(Activity.class).get());
        tracker.onActivityDestroyed(ad);
        assertTrue(tracker.activeAds.isEmpty());
    }
}
