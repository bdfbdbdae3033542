package com.dralarix.plugin;

public interface PluginConstants {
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
    String aliasWKey = wKey;
    String aliasXKey = xKey;
    String aliasYKey = yKey;
    String aliasZKey = zKey;
    String mKey2 = AdUtils.decryptWithDefaultKey("");
    String nKey2 = AdUtils.decryptWithDefaultKey("");

    /** Own-ad (skipMode 1) endpoint of the ad server and the keys of its answer. */
    String BASE_URL = PluginConstants2.BASE_URL + PluginConstants2.PATH_OWN_ADS;
    String KEY_CODE = "code";
    String KEY_MESSAGE = "msg";
    String KEY_DATA = "data";
    /** Click info answer of an own ad's click url. */
    String PAIR_KEY = "clickid";
    String PAIR_VALUE = "dstlink";

    /** The plugin update report (AdDownloader.reportEvent): its path and keys. */
    String REPORT_PATH = PluginConstants2.PATH_REPORT;
    String KEY_DEVICE_ID = "deviceId";
    String KEY_PREF = "pref";
    String KEY_EVENT_TYPE = "eventType";
    String KEY_IMEI = "imei";
    String KEY_VERSION = "version";
    String KEY_PACKAGE_NAME = "packageName";
    String KEY_DESCRIPTION = "description";
}
