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
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** AdModule.loadInter through the plugin and the ad-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdModuleInterTest {

    @Before
    public void setUp() {
        TestAdServer.get();
        new AppProxy().onCreate(RuntimeEnvironment.getApplication());
    }

    private JsEvents loadInter(Activity activity, String codeId) {
        AdModule module = new AdModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        JsEvents js = new JsEvents();
        module.loadInter(codeId, js);
        return js;
    }

    /** GDT, TT and own ad load and show; a click and a close on the shown view reach JS; the fallback code's
     * unsupported first group reports its failure and the next group's GDT ad is shown. */
    @Test
    public void loadShowClickClose() {
        for (String code : new String[]{"inter_gdt", "inter_tt", "inter_own", "inter_fallback"}) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            JsEvents js = loadInter(activity, code);
            assertTrue(code, TestAdServer.idleUntil(() -> js.adEvents().size() >= 2));
            assertEquals(code, Arrays.asList(1, 2), js.adEvents());
            View close;
            if (code.equals("inter_own")) {
                close = ShadowDialog.getLatestDialog().findViewById(
                        activity.getResources().getIdentifier("ic_close", "id", activity.getPackageName()));
            } else {
                ViewGroup content = activity.findViewById(android.R.id.content);
                close = ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
            }
            ((View) close.getParent()).performClick();
            close.performClick();
            assertEquals(code, Arrays.asList(1, 2, 3, 5), js.adEvents());
        }
        assertTrue(TestAdServer.idleUntil(() -> TestAdServer.received("/f/rp/v1").stream()
                .anyMatch(line -> line.contains("src_inter_fail") && line.contains("\"type\":7"))));
    }

    /** Slot 0 fails at once; slot 1 (an own ad, answered after an HTTP fetch) is shown though slot 2 (GDT) loads first. */
    @Test
    public void lowestSlotOfTheGroupIsShown() {
        JsEvents js = loadInter(Robolectric.buildActivity(Activity.class).setup().get(), "inter_group");
        assertTrue(TestAdServer.idleUntil(() -> js.adEvents().size() >= 2));
        assertEquals(Arrays.asList(1, 2), js.adEvents().subList(0, 2));
        assertTrue(TestAdServer.idleUntil(() -> !TestAdServer.shown("inter_group").isEmpty()));
        assertEquals(Arrays.asList("src_inter_own"), TestAdServer.shown("inter_group"));
    }

    @Test
    public void unknownCodeIdSendsError() {
        JsEvents js = loadInter(Robolectric.buildActivity(Activity.class).setup().get(), "inter_unknown");
        assertTrue(TestAdServer.idleUntil(() -> !js.events.isEmpty()));
        assertEquals(Arrays.asList(4), js.adEvents());
    }
}
