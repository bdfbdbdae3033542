package com.dralarix.plugin;

import java.util.List;

/**
 * Plain holder for a list of message strings and one error code.
 */
public class TrackingUrls {
    public List<String> messages;
    public int errorCode;
}
