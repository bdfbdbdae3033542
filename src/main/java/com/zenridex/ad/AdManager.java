/*
 * Static helpers that turn ad events into fastjson objects for script callbacks, using the key
 * names and codes from AdConfigs. A normal event carries the ad type, the event code and the
 * event's text name from getEventMsgByType. A reward event adds a data string to a normal event.
 * An error event fixes the event code to onAdError and adds a code and message but no event name.
 * A native event is fixed to the feed type and the loaded event and wraps a JSON payload.
 */
package com.zenridex.ad;

import com.alibaba.fastjson.JSONObject;

public class AdManager {

    public static JSONObject buildJson() {
        return new JSONObject();
    }

    public static JSONObject buildNormalAdEvent(int adType, int eventCode) {
        JSONObject object = buildJson();
        object.put(AdConfigs.adType, adType);
        object.put(AdConfigs.adEvent, eventCode);
        // For example, eventCode 3 gives adEventMsg "onAdClick".
        object.put(AdConfigs.adEventMsg, getEventMsgByType(eventCode));
        return object;
    }

    public static JSONObject buildRewardAdEvent(int adType, int eventCode, String data) {
        JSONObject object = buildNormalAdEvent(adType, eventCode);
        object.put(AdConfigs.adData, data);
        return object;
    }

    public static JSONObject buildErrorAdEvent(int adType, int errorCode, String errorMsg) {
        JSONObject object = buildJson();
        object.put(AdConfigs.adType, adType);
        // Unlike buildNormalAdEvent, no adEventMsg key is set here.
        object.put(AdConfigs.adEvent, AdConfigs.onAdError);
        object.put(AdConfigs.errorCode, errorCode);
        object.put(AdConfigs.errorMessage, errorMsg);
        return object;
    }

    public static JSONObject buildNativeAdEvent(JSONObject data) {
        JSONObject object = buildJson();
        object.put(AdConfigs.adType, AdConfigs.AD_TYPE_FEED);
        object.put(AdConfigs.adEvent, AdConfigs.onAdLoaded);
        object.put(AdConfigs.adData, data);
        return object;
    }

    public static String getEventMsgByType(int eventCode) {
        // Any code without a case, such as 0 or a negative value, keeps this default.
        String msg = "null";
        switch (eventCode) {
            case AdConfigs.onAdLoaded:
                msg = "onAdLoaded";
                break;
            case AdConfigs.onAdShow:
                msg = "onAdShow";
                break;
            case AdConfigs.onAdClick:
                msg = "onAdClick";
                break;
            case AdConfigs.onAdError:
                msg = "onAdError";
                break;
            case AdConfigs.onAdClosed:
                msg = "onAdClosed";
                break;
            case AdConfigs.onAdVideoComplete:
                msg = "onAdVideoComplete";
                break;
            case AdConfigs.onAdReward:
                msg = "onAdReward";
                break;
        }
        return msg;
    }

}
