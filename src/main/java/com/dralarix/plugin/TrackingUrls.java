package com.dralarix.plugin;

import java.util.List;

/**
 * One group of an ad's "tracking_urls": the URLs that AdRequestHelper.requestAll calls, and the group's "type".
 */
public class TrackingUrls {
    public List<String> urls;
    public int type;
}
