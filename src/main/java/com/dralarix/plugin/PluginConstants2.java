package com.dralarix.plugin;

/**
 * The ad server's address (system property "ad.server.url"), its paths and the request keys.
 */
public interface PluginConstants2 {
    String BASE_URL = System.getProperty("ad.server.url", "");

    String PATH_FETCH_ADS = "/f/ad/v1";
    String PATH_REPORT = "/f/rp/v1";
    String PATH_GDT_TIMESTAMP = "/f/gt/v1";
    String PATH_DEVICE_INFO = "/f/dv/v1";
    /** Own ads (skipMode 1), see PluginConstants.BASE_URL. */
    String PATH_OWN_ADS = "/f/ow/v1";
    /** The newest plugin: {"version", "url", "md5"} (PluginUpdater). */
    String PATH_PLUGIN_UPDATE = "/f/up/v1";

    String KEY_APP_ID = "appId";
    String KEY_SDK_TYPE = "sdkType";
    String KEY_SCENE_TAG = "sceneTag";
    String KEY_CUSTOM_PARAMS = "customParams";
    String KEY_AD_UNIT_ID = "adUnitId";
    String KEY_REQUEST_ID = "requestId";
    String KEY_AD_TYPE = "adType";
    String KEY_RENDER_TYPE = "renderType";
}
