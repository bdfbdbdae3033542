package com.dralarix.plugin;

/**
 * Block rules: the JSON keys under which the ad data holds its title, description, image and icon.
 */
public class AdFrequency {
    public String title;
    public String desc;
    public String img;
    public String icon;
}
