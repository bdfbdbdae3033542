package com.dralarix.plugin;

/**
 * An own ad's deeplink and what to open when it fails ("meta" of the ad server's answer).
 */
public class AdMeta {
    public int fallbackType;
    public String deeplinkUrl;
    public String fallbackUrl;
}
