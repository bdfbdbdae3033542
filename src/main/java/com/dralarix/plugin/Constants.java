/*
 * Key strings for the session fields, covering start and end times, ad size, network, orientation,
 * last request time and retry and error counts.
 */
package com.dralarix.plugin;

/** Column names of the landing-page session record (SdkUtils.toJsonString). */
public interface Constants {
    String COL_SESSION_START_TIME = "sessionStartTime";
    String COL_SESSION_END_TIME = "sessionEndTime";
    String COL_AD_WIDTH = "adWidth";
    String COL_AD_HEIGHT = "adHeight";
    String COL_NETWORK_TYPE = "networkType";
    String COL_SCREEN_ORIENTATION = "screenOrientation";
    String COL_LAST_REQUEST_TIME = "lastRequestTime";
    String COL_RETRY_COUNT = "retryCount";
    String COL_ERROR_COUNT = "errorCount";
}
