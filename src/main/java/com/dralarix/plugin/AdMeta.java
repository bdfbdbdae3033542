package com.dralarix.plugin;

/**
 * Plain data holder with no validation.
 */
public class AdMeta {
    public int type;
    public String name;
    public String value;
}
