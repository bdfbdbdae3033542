/*
 * Adds no members; all WeChat Pay result handling is inherited from the DCloud payment base
 * activity.
 */
package uni.UNI1ECB664.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
