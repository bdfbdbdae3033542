/*
 * Builds the JSON payload for an ad report by adding ad unit, request, ad type and render type to
 * whatever the DeviceInfo superclass serializes. The superclass is built with a null second
 * argument. toJson writes each field only when it is non-null and swallows JSON errors, so a
 * partial object is still returned.
 */
package com.dralarix.plugin;

import android.content.Context;

import org.json.JSONObject;

public class AdReportParams extends DeviceInfo {
    public String adUnitId;
    public String requestId;
    /**
     * Boxed so toJson can skip an unset value; the constructor assigns from int, so after
     * construction only the two String fields can be null.
     */
    public Integer adType;
    public Integer renderType;

    public AdReportParams(Context context, String adUnitId, String requestId, int adType, int renderType) {
        super(context, null);
        try {
            this.adUnitId = adUnitId;
            this.requestId = requestId;
            this.adType = adType;
            this.renderType = renderType;
        } catch (Exception ignored) {
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            if (null != adUnitId) {
                json.put(PluginConstants.KEY_AD_UNIT_ID, adUnitId);
            }
            if (null != requestId) {
                json.put(PluginConstants.KEY_REQUEST_ID, requestId);
            }
            if (null != adType) {
                json.put(PluginConstants.KEY_AD_TYPE, adType);
            }
            if (null != renderType) {
                json.put(PluginConstants.KEY_RENDER_TYPE, renderType);
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
