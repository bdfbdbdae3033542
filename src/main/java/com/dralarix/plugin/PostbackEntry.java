package com.dralarix.plugin;

/**
 * One entry of an own ad's adConfigs: a url and the content to post to it (AdRequestHelper.sendPost).
 */
public class PostbackEntry {
    /** "type" of the entry. */
    public int type;
    /** "encryptionType". */
    public int encryptionType;
    /** "encryptionkey". */
    public String encryptionKey;
    public String url;
    /** "content", the body posted. */
    public String content;

    public String getUrl() {
        return url;
    }
}
