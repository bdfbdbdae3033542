/*
 * Runs one NewsAd through load, the timed event, reload and destroy on the main looper alone, with
 * no server. setValidDuration(2000) sets when the second event fires. The test advances the looper
 * clock by exactly that much.
 */
package com.zenridex.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;
import com.zenridex.ad.JsEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewsAdTest {

    @Test
    public void loadRewardReloadAndDestroy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsModule module = new NewsModule();
        module.setNeedReward(true);
        module.setValidDuration(2000);
        NewsAd newsAd = new NewsAd(new WXSDKInstance(activity), null, null);
        newsAd.createView();
        JsEvents js = new JsEvents();

        newsAd.load("news-1", "user-1", "ext", js);
        // Running posted tasks delivers the first event and adds one child to the host view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2), js.adEvents());
        assertEquals(1, newsAd.getHostView().getChildCount());

        // Advancing the clock by the 2000 ms set above brings event 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Arrays.asList(2, 4), js.adEvents());

        newsAd.reload();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2, 4, 3), js.adEvents());

        // Destroy empties the host view without any idling.
        newsAd.destroy();
        assertEquals(0, newsAd.getHostView().getChildCount());
    }
}
