package com.dralarix.plugin;

/**
 * Factory for creating HTTP requests
 */
public class HttpRequestFactory {
    /**
     * Creates a UrlConnectionRequest for the given URL with 8000 ms connect and read timeouts
     */
    public static UrlConnectionRequest createRequest(String url) {
        // GET request with connect and read timeouts of 8000 ms each.
        return UrlConnectionRequest.get(url).prepare().connectTimeout(8000).readTimeout(8000);
    }

    /**
     * Creates a UrlConnectionRequest for the given URL with custom timeout
     */
    public static UrlConnectionRequest createPostRequest(String url, int timeout) {
        // Unlike createRequest, this one uses POST, and it applies the timeouts directly on the
        // connection.
        UrlConnectionRequest entry = UrlConnectionRequest.post(url).prepare();
        entry.getConnection().setConnectTimeout(timeout);
        entry.getConnection().setReadTimeout(timeout);
        return entry;
    }
}
