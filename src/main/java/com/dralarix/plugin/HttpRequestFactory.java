package com.dralarix.plugin;

/**
 * Factory for creating HTTP requests
 */
public class HttpRequestFactory {
    /**
     * Creates a DiskCacheEntry for the given URL with 8000 ms connect and read timeouts
     */
    public static DiskCacheEntry createRequest(String url) {
        // GET request with connect and read timeouts of 8000 ms each.
        return DiskCacheEntry.get(url).prepare().connectTimeout(8000).readTimeout(8000);
    }

    /**
     * Creates a DiskCacheEntry for the given URL with custom timeout
     */
    public static DiskCacheEntry createRequestWithTimeout(String url, int timeout) {
        // Unlike createRequest, this one uses POST, and it applies the timeouts directly on the
        // connection.
        DiskCacheEntry entry = DiskCacheEntry.post(url).prepare();
        entry.getConnection().setConnectTimeout(timeout);
        entry.getConnection().setReadTimeout(timeout);
        return entry;
    }
}
