// Stand-in for DCloud's io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity: the WeChat login callback screen.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

/**
 * No WeChat client here, so there is no login result to hand on: the screen closes at once.
 */
public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
