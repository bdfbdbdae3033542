/*
 * Holds a URL and an integer type tag in two public fields.
 */
package com.dralarix.plugin;

public class TrackingUrl {
    public int type;
    public String url;
}
