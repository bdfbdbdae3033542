/*
 * Adds no members; all WeChat OAuth callback handling is inherited from the DCloud base activity.
 */
package uni.UNI1ECB664.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
