/*
 * A plain holder for a title, content text and an int status.
 */
package com.dralarix.plugin;

public class PluginInfo {
    public String content;
    public String title;
    public int status;
}
