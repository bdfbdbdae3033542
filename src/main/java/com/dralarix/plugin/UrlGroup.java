package com.dralarix.plugin;

/**
 * Replacement texts and links for a native ad, in the order title, description, image, icon.
 */
public class UrlGroup {
    public String firstUrl;
    public String secondUrl;
    public String thirdUrl;
    public String fourthUrl;
}
