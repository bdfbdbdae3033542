/*
 * Adds an app id, a timestamp string, an ad type and a platform number to the JSON that DeviceInfo
 * builds from the device fields.
 */
package com.dralarix.plugin;

import android.content.Context;

import org.json.JSONObject;

/**
 * The GDT timestamp recorded by ReportTracker, sent to the ad server with the device fields.
 */
public class GdtTimestampInfo extends DeviceInfo {
    public String appId;
    public String gdtTimestamp;
    public int adType;
    public int platform;

    public GdtTimestampInfo(Context context, String appId, String gdtTimestamp, int adType, int platform) {
        // Null is passed as the parent's second argument, so only the context reaches DeviceInfo.
        super(context, null);
        this.appId = appId;
        this.gdtTimestamp = gdtTimestamp;
        this.adType = adType;
        this.platform = platform;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        // putOpt leaves out a null appId or timestamp rather than storing it. An exception here is
        // swallowed, so the parent's fields are still returned.
        try {
            json.putOpt(PluginConstants.KEY_APP_ID, appId);
            json.putOpt("gdtTs", gdtTimestamp);
            json.put(PluginConstants.KEY_AD_TYPE, adType);
            json.put("platform", platform);
        } catch (Exception ignored) {
        }
        return json;
    }
}
