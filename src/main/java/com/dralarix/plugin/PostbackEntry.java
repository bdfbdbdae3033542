package com.dralarix.plugin;

/**
 * One entry of an own ad's adConfigs: a url and the content to post to it (AdRequestHelper.sendPost).
 */
public class PostbackEntry {
    /** "type" of the entry. */
    public int width;
    /** "encryptionType". */
    public int height;
    /** "encryptionkey". */
    public String name;
    public String url;
    /** "content", the body posted. */
    public String description;

    public String getUrl() {
        return url;
    }
}
