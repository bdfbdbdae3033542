/*
 * Checks that both WeChat callback activities finish as soon as they are set up. The pay one must
 * also set a cancelled result.
 */
package uni.UNI1ECB664.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivitiesTest {

    @Test
    public void loginCallbackStartsAndFinishes() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Finishing right after setup means the activity closes without showing anything.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payCallbackAnswersUnpaid() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // The result code is read from the shadow, since it is set before finish.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
