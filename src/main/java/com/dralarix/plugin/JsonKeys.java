/*
 * Collects the key strings used when reading an ad server answer, so every reader spells each
 * field the same way. Entries range from single ad fields such as title and clickUrls to top-level
 * sections such as trackers, meta and adConfigs.
 */
package com.dralarix.plugin;

/**
 * Field names of an own ad in the ad server's answer (AdData.parse).
 */
public interface JsonKeys {
    String ID = "id";
    String TITLE = "title";
    String IMAGE_URLS = "imageUrls";
    String WIDTH = "width";
    String HEIGHT = "height";
    String APP_NAME = "appName";
    String CLICK_URLS = "clickUrls";
    String LANDING_URL = "landingUrl";
    String INTERACTION_TYPE = "interactionType";
    String ACTION_TYPE = "actionType";
    String DISPLAY_TYPE = "displayType";
    String CLOSE_TYPE = "closeType";
    String SOURCE_KEY = "sourceKey";
    String TRACKING_URLS = "trackingUrls";
    String EXTENSION_INFO = "extensionInfo";
    String REFER_ID = "referId";
    String CALLBACK_FLAG = "callbackFlag";
    String EC_DATA = "ecData";
    String EXTENSION = "extension";
    /**
     * Same text as APP_NAME; both constants name the key appName.
     */
    String EXT_APP_NAME = "appName";
    String PACKAGE_NAME = "packageName";
    String APP_DOWNLOAD_URL = "appDownloadUrl";
    String BEHAVIOR_RECEIVED = "behaviorReceived";
    String OAID = "oaid";
    String UA_TYPE = "uaType";
    String AP = "ap";
    String SRC_ENCRYPTED_JSON = "srcEncryptedJson";
    String CONFIG_JSON = "configJson";
    String TRACKERS = "trackers";
    String META = "meta";
    String AD_CONFIGS = "adConfigs";
}
