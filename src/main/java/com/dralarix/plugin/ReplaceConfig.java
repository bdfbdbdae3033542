package com.dralarix.plugin;

import java.util.List;

/**
 * Block rules: an ad field (see AdUtils.getAdField) whose value matching the keywords fires the tracking urls.
 */
public class ReplaceConfig {
    public String fieldName;
    public String keywords;
    public List<TrackingUrl> trackingUrls;
}
