package com.dralarix.plugin;

/**
 * The fields read from an ad's data by the block rules.
 */
public class AdFields {
    public String title;
    public String desc;
    public String img;
    public String icon;
}
