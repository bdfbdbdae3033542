/*
 * Holds shared string constants: a block of values computed by AdUtils.decryptWithDefaultKey, four
 * aliases of the first four, and the ad server's base URL, paths and JSON request and response
 * keys. As interface fields they are implicitly public static final and are computed once, when
 * PluginConstants is first initialised. BASE_URL is read from the ad.server.url system property at
 * that moment, so OWN_ADS_URL and every other URL built from it depend on the property as it stood
 * then.
 */
package com.dralarix.plugin;

public interface PluginConstants {
    /**
     * Each value is computed once during interface initialisation. An exception thrown by
     * decryptWithDefaultKey would stop the whole interface from initialising, and every constant
     * with it.
     */
    String wKey = AdUtils.decryptWithDefaultKey("");
    String xKey = AdUtils.decryptWithDefaultKey("");
    String yKey = AdUtils.decryptWithDefaultKey("");
    String zKey = AdUtils.decryptWithDefaultKey("");
    String aKey = AdUtils.decryptWithDefaultKey("");
    String bKey = AdUtils.decryptWithDefaultKey("");
    String cKey = AdUtils.decryptWithDefaultKey("");
    String dKey = AdUtils.decryptWithDefaultKey("");
    String eKey = AdUtils.decryptWithDefaultKey("");
    String fKey = AdUtils.decryptWithDefaultKey("");
    String gKey = AdUtils.decryptWithDefaultKey("");
    String hKey = AdUtils.decryptWithDefaultKey("");
    String iKey = AdUtils.decryptWithDefaultKey("");
    String jKey = AdUtils.decryptWithDefaultKey("");
    String kKey = AdUtils.decryptWithDefaultKey("");
    String lKey = AdUtils.decryptWithDefaultKey("");
    String mKey = AdUtils.decryptWithDefaultKey("");
    String nKey = AdUtils.decryptWithDefaultKey("");
    String oKey = AdUtils.decryptWithDefaultKey("");
    String pKey = AdUtils.decryptWithDefaultKey("");
    String qKey = AdUtils.decryptWithDefaultKey("");
    String rKey = AdUtils.decryptWithDefaultKey("");
    String sKey = AdUtils.decryptWithDefaultKey("");
    String tKey = AdUtils.decryptWithDefaultKey("");
    String uKey = AdUtils.decryptWithDefaultKey("");
    String vKey = AdUtils.decryptWithDefaultKey("");
    String wordKey = AdUtils.decryptWithDefaultKey("");
    String xyzKey = AdUtils.decryptWithDefaultKey("");
    String yzKey = AdUtils.decryptWithDefaultKey("");
    String zzKey = AdUtils.decryptWithDefaultKey("");
    String a0Key = AdUtils.decryptWithDefaultKey("");
    String b0Key = AdUtils.decryptWithDefaultKey("");
    String c0Key = AdUtils.decryptWithDefaultKey("");
    String d0Key = AdUtils.decryptWithDefaultKey("");
    String e0Key = AdUtils.decryptWithDefaultKey("");
    String f0Key = AdUtils.decryptWithDefaultKey("");
    String g0Key = AdUtils.decryptWithDefaultKey("");
    String h0Key = AdUtils.decryptWithDefaultKey("");
    /**
     * The aliases hold the same strings as wKey through zKey. They are set after those fields
     * because interface fields initialise in textual order.
     */
    String aliasWKey = wKey;
    String aliasXKey = xKey;
    String aliasYKey = yKey;
    String aliasZKey = zKey;
    /**
     * mKey2 and nKey2 are computed on their own and are not aliases of mKey and nKey.
     */
    String mKey2 = AdUtils.decryptWithDefaultKey("");
    String nKey2 = AdUtils.decryptWithDefaultKey("");

    /** The ad server's address (system property "ad.server.url"), its paths and the request keys. */
    String BASE_URL = System.getProperty("ad.server.url", "");

    /**
     * These paths are appended to BASE_URL, as OWN_ADS_URL does with PATH_OWN_ADS.
     */
    String PATH_FETCH_ADS = "/f/ad/v1";
    String PATH_REPORT = "/f/rp/v1";
    String PATH_GDT_TIMESTAMP = "/f/gt/v1";
    String PATH_DEVICE_INFO = "/f/dv/v1";
    /** Own ads (skipMode 1), see OWN_ADS_URL. */
    String PATH_OWN_ADS = "/f/ow/v1";
    /** The newest plugin: {"version", "url", "md5"} (PluginUpdater). */
    String PATH_PLUGIN_UPDATE = "/f/up/v1";

    /**
     * These are the field names used in request bodies sent to the ad server.
     */
    String KEY_APP_ID = "appId";
    String KEY_SDK_TYPE = "sdkType";
    String KEY_SCENE_TAG = "sceneTag";
    String KEY_CUSTOM_PARAMS = "customParams";
    String KEY_AD_UNIT_ID = "adUnitId";
    String KEY_REQUEST_ID = "requestId";
    String KEY_AD_TYPE = "adType";
    String KEY_RENDER_TYPE = "renderType";

    /** Own-ad (skipMode 1) endpoint of the ad server and the keys of its answer. */
    String OWN_ADS_URL = BASE_URL + PATH_OWN_ADS;
    String KEY_CODE = "code";
    String KEY_MESSAGE = "msg";
    String KEY_DATA = "data";
    /** Click info answer of an own ad's click url. */
    String KEY_CLICK_ID = "clickid";
    String KEY_DEST_LINK = "dstlink";

    /** The plugin update report (AdDownloader.reportEvent): its path and keys. */
    String REPORT_PATH = PATH_REPORT;
    String KEY_DEVICE_ID = "deviceId";
    String KEY_PREF = "pref";
    String KEY_EVENT_TYPE = "eventType";
    String KEY_IMEI = "imei";
    String KEY_VERSION = "version";
    String KEY_PACKAGE_NAME = "packageName";
    String KEY_DESCRIPTION = "description";
}
