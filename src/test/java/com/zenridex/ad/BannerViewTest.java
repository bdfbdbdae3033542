package com.zenridex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import java.util.Arrays;

/** BannerView.load through BannerAdWrapper and the ad-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Before
    public void setUp() {
        TestAdServer.get();
        new AppProxy().onCreate(RuntimeEnvironment.getApplication());
    }

    private BannerView mount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView view = new BannerView(new WXSDKInstance(activity), null, null);
        view.createView();
        activity.setContentView(view.getHostView());
        return view;
    }

    /** Clicks the first view of the tree that has a click listener, as a finger would. */
    private static boolean click(View v) {
        if (v.hasOnClickListeners()) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Each adStyle and network shows its banner in the host view; a click on it reaches JS. */
    @Test
    public void eachStyleAndNetworkShowsInTheHostViewAndClicks() {
        for (String code : new String[]{"banner_gdt", "banner_gdt2", "banner_tt", "banner_tt_express", "banner_vivo",
                "banner_baidu", "banner_own", "banner_splash_gdt", "banner_express_tt", "banner_express_gdt",
                "banner_interaction_tt"}) {
            BannerView view = mount();
            JsEvents js = new JsEvents();
            view.load(code, js);
            assertTrue(code + " " + js.adEvents(), TestAdServer.idleUntil(() -> js.adEvents().size() >= 2));
            assertEquals(code, Arrays.asList(1, 2), js.adEvents().subList(0, 2));
            ViewGroup host = view.getHostView();
            assertTrue(code, host.getChildCount() > 0);
            assertTrue(code, click(host));
            assertTrue(code + " " + js.adEvents(), TestAdServer.idleUntil(() -> js.adEvents().contains(3)));
        }
    }

    @Test
    public void unknownCodeIdSendsError() {
        JsEvents js = new JsEvents();
        mount().load("banner_unknown", js);
        assertTrue(TestAdServer.idleUntil(() -> !js.events.isEmpty()));
        assertEquals(Arrays.asList(4), js.adEvents());
        assertEquals(40001, (int) js.events.get(0).getInteger("errorCode"));
    }

    /** The group's first slot (vivo express) fails at once: its second slot, GDT, shows. */
    @Test
    public void groupWhoseFirstSlotFailsAtOnceShowsItsNextSlot() {
        JsEvents js = new JsEvents();
        mount().load("banner_group", js);
        assertTrue(js.adEvents().toString(), TestAdServer.idleUntil(() -> !TestAdServer.shown("banner_group").isEmpty()));
        assertEquals(Arrays.asList(1, 2), js.adEvents());
        assertEquals(Arrays.asList("src_banner_gdt"), TestAdServer.shown("banner_group"));
    }

    /** The vivo express group fails (a banner has no vivo express); its failure is reported and the GDT group shows. */
    @Test
    public void failedGroupIsReportedAndTheNextGroupShows() {
        JsEvents js = new JsEvents();
        mount().load("banner_fallback", js);
        assertTrue(TestAdServer.idleUntil(() -> js.adEvents().size() >= 2));
        assertEquals(Arrays.asList(1, 2), js.adEvents().subList(0, 2));
        assertTrue(TestAdServer.idleUntil(() -> TestAdServer.received("/f/rp/v1").stream()
                .anyMatch(line -> line.contains("src_banner_fail") && line.contains("\"type\":7"))));
    }
}
