/*
 * Plays reward videos through AdModule and the shared ad server. Every code must give the full
 * event sequence in both call forms. The user form must pass its record back with the reward and
 * its ids in the fetch request. Unverified play must skip the reward, and a failed group must fall
 * back and be reported.
 */
package com.zenridex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adfulishe.main.HHAdManager;
import com.alibaba.fastjson.JSONObject;
import com.dralarix.plugin.TestAdServer;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdModuleRewardTest {
    /** loaded, show, complete, verify, reward, close. */
    private static final List<Integer> PLAYED = Arrays.asList(1, 2, 6, 8, 7, 5);
    /**
     * Rebuilt in each setUp on a fresh activity, so no test sees another's module.
     */
    private AdModule module;

    @Before
    public void setUp() {
        TestAdServer.get();
        new AppProxy().onCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new AdModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
    }

    /**
     * Waits until the given event arrives; on timeout the assertion message shows the events
     * received so far.
     */
    private static JsEvents until(JsEvents js, int last) {
        assertTrue(js.adEvents().toString(), TestAdServer.idleUntil(() -> js.adEvents().contains(last)));
        return js;
    }

    @Test
    public void bothFormsPlayVivoBaiduAndFulisheToTheEnd() {
        // Each code is played twice, first without and then with a user id and a record.
        for (String code : new String[]{"reward_vivo", "reward_baidu", "reward_fulishe"}) {
            JsEvents plain = new JsEvents();
            module.loadRewardVideo(code, plain);
            assertEquals(code, PLAYED, until(plain, 5).adEvents());

            JsEvents withUser = new JsEvents();
            module.loadRewardVideo(code, "user-" + code, "record-" + code, withUser);
            assertEquals(code, PLAYED, until(withUser, 5).adEvents());
            // The fifth event is the reward (7 in PLAYED), whose data must be the record passed
            // in.
            JSONObject reward = withUser.events.get(4);
            assertEquals("record-" + code, reward.getString("data"));
            // The fetch request's decrypted line must name the code and carry both the userId and
            // the ext.
            assertTrue(code, TestAdServer.received("/f/ad/v1").stream().anyMatch(line -> line.contains(code)
                    && line.contains("\"userId\":\"user-" + code + "\"") && line.contains("\"ext\":\"record-" + code + "\"")));
        }
    }

    /** A video that played to the end but was not verified gives no reward. */
    @Test
    public void unverifiedVideoGivesNoReward() {
        // A static flag read by the fulishe ad; the finally restores it so later tests in the same
        // run still get verified play.
        HHAdManager.verified = false;
        try {
            JsEvents js = new JsEvents();
            module.loadRewardVideo("reward_fulishe", js);
            // Waiting for close (5) first means the missing reward is checked after the whole run,
            // not mid-play.
            assertFalse(until(js, 5).adEvents().toString(), js.adEvents().contains(7));
        } finally {
            HHAdManager.verified = true;
        }
    }

    @Test
    public void unknownCodeIdSendsTheErrorEvent() {
        JsEvents js = new JsEvents();
        module.loadRewardVideo("reward_unknown", js);
        assertEquals(Arrays.asList(4), until(js, 4).adEvents());
    }

    /** The vivo slot of the first group times out (0 ms): the Baidu group plays instead, and the failure is reported. */
    @Test
    public void failedGroupFallsBackToTheNextGroup() {
        // The server log is shared by all tests, so the check below needs the count to grow past
        // this baseline.
        long failures = TestAdServer.received("/f/rp/v1").stream().filter(line -> line.contains("src_reward_fail")).count();
        JsEvents js = new JsEvents();
        module.loadRewardVideo("reward_fallback", js);
        assertEquals(PLAYED, until(js, 5).adEvents());
        assertTrue(TestAdServer.idleUntil(() -> TestAdServer.received("/f/rp/v1").stream()
                .filter(line -> line.contains("src_reward_fail") && line.contains("\"type\":7")).count() > failures));
    }
}
