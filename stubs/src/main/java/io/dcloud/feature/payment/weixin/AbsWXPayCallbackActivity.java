// Stand-in for DCloud's io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity: the WeChat pay callback screen.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

/**
 * No payment happens here: the screen answers unpaid (RESULT_CANCELED) and closes.
 */
public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
