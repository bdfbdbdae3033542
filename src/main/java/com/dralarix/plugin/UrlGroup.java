package com.dralarix.plugin;

/**
 * Replacement texts and links for a native ad, in the order title, description, image, icon.
 */
public class UrlGroup {
    public String title;
    public String desc;
    public String imageUrl;
    public String iconUrl;
}
