/*
 * Drives SplashView loads through the shared ad server. Each test waits for loaded (1) and show
 * (2), then checks the close (5) after the countdown, its delay while paused, the error for an
 * unknown code, and which slot or group was shown. The host view is mounted in setUp before any
 * load.
 */
package com.zenridex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dralarix.plugin.TestAdServer;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {
    private SplashView view;
    /**
     * Shared by every load in a test; the loop test clears it before each code.
     */
    private final JsEvents js = new JsEvents();

    @Before
    public void setUp() {
        TestAdServer.get();
        new AppProxy().onCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new SplashView(new WXSDKInstance(activity), null, null);
        view.createView();
        activity.setContentView(view.getHostView());
    }

    /** Loads the code id and waits for loaded and show. */
    private void loadAndShow(String codeId) {
        view.load(codeId, js);
        // Counts all events rather than adEvent values, so any second callback ends the wait.
        assertTrue(TestAdServer.idleUntil(() -> js.events.size() >= 2));
        assertEquals(Arrays.asList(1, 2), js.adEvents());
    }

    @Test
    public void gdtAndTtSplashShowInTheHostViewAndCloseAfterTheCountdown() {
        for (String codeId : new String[]{"splash_gdt", "splash_tt"}) {
            // A fresh activity and view for each code, since the previous splash has already
            // closed.
            setUp();
            js.events.clear();
            loadAndShow(codeId);
            assertTrue(codeId, hasShownLeaf(view.getHostView()));
            // Advancing the main looper clock by 5 s runs the countdown to its end without real
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            assertEquals(codeId, Arrays.asList(1, 2, 5), js.adEvents());
        }
    }

    @Test
    public void closeWhilePausedReachesJsOnResume() {
        loadAndShow("splash_gdt");
        view.onActivityPause();
        // The countdown ends while paused, yet no close reaches JS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(Arrays.asList(1, 2), js.adEvents());
        view.onActivityResume();
        // The held close is delivered by resume itself, with no further idling.
        assertEquals(Arrays.asList(1, 2, 5), js.adEvents());
    }

    @Test
    public void unknownCodeIdSendsError() {
        view.load("no_such_code", js);
        assertTrue(TestAdServer.idleUntil(() -> !js.events.isEmpty()));
        assertEquals(Arrays.asList(4), js.adEvents());
    }

    /** Slot 0 fails at once; slot 1 (an own ad, answered after an HTTP fetch) is shown though slot 2 (bytedance) loads first. */
    @Test
    public void lowestSlotOfTheGroupIsShown() {
        loadAndShow("splash_group");
        // The server records a show report per source, so the shown list names the slot that was
        // displayed.
        assertTrue(TestAdServer.idleUntil(() -> !TestAdServer.shown("splash_group").isEmpty()));
        assertEquals(Arrays.asList("src_splash_own"), TestAdServer.shown("splash_group"));
    }

    /** Both configs of the first group fail: the failure is reported and the next group's GDT splash shows. */
    @Test
    public void failedGroupFallsBackToTheNextGroup() {
        loadAndShow("splash_fallback");
        assertTrue(TestAdServer.idleUntil(() -> !TestAdServer.shown("splash_fallback").isEmpty()));
        assertEquals(Arrays.asList("src_splash_gdt"), TestAdServer.shown("splash_fallback"));
        // Type 7 reports with the failed group's source show that the failure was reported.
        assertTrue(TestAdServer.idleUntil(() -> TestAdServer.received("/f/rp/v1").stream()
                .anyMatch(line -> line.contains("src_splash_fail") && line.contains("\"type\":7"))));
    }

    /** True when a visible view with no children (the network's splash) sits under the group at full scale. */
    private static boolean hasShownLeaf(View v) {
        // A hidden view or one scaled to 0 on x counts as not shown, and neither does anything
        // beneath it.
        if (v.getVisibility() != View.VISIBLE || v.getScaleX() == 0f) {
            return false;
        }
        // A visible view with no children is the leaf sought.
        if (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0) {
            return true;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasShownLeaf(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
