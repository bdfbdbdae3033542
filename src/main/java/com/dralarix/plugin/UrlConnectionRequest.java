/*
 * Builds and runs one HTTP request through a fluent API. getConnection opens the connection
 * lazily, and every setter reuses it, so settings and headers must be applied before send or form
 * opens the output stream. code closes any open body stream before asking for the response, and
 * body reads the answer through code, so either call finishes the request. disconnect releases the
 * connection afterwards.
 */
package com.dralarix.plugin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One HTTP request to the ad server on an HttpURLConnection: get/post, then the settings, then
 * send/form for a body, code() and body() for the answer.
 */
public class UrlConnectionRequest {
    public final String url;
    public final String method;
    public HttpURLConnection connection;
    public OutputStream output;
    public boolean formStarted;

    public UrlConnectionRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public static UrlConnectionRequest get(String url) {
        return new UrlConnectionRequest(url, "GET");
    }

    public static UrlConnectionRequest post(String url) {
        return new UrlConnectionRequest(url, "POST");
    }

    public HttpURLConnection getConnection() {
        if (connection == null) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
            } catch (Exception e) {
                // Checked failures from a bad URL or from opening the connection are rethrown
                // unchecked, so the fluent setters need no throws clause.
                throw new RuntimeException(e);
            }
        }
        return connection;
    }

    /** Opens the connection. */
    public UrlConnectionRequest prepare() {
        getConnection();
        return this;
    }

    /** Opens the connection with the default time-outs and no caches. */
    public UrlConnectionRequest configure() {
        // This sets 10000 ms for both the connect and read time-outs, then turns caches off.
        return prepare().timeout(10000).useCaches(false);
    }

    public UrlConnectionRequest timeout(int ms) {
        return connectTimeout(ms).readTimeout(ms);
    }

    public UrlConnectionRequest connectTimeout(int ms) {
        getConnection().setConnectTimeout(ms);
        return this;
    }

    public UrlConnectionRequest readTimeout(int ms) {
        getConnection().setReadTimeout(ms);
        return this;
    }

    public UrlConnectionRequest useCaches(boolean useCaches) {
        getConnection().setUseCaches(useCaches);
        return this;
    }

    public UrlConnectionRequest send(String body) throws Exception {
        if (output == null) {
            // Output is enabled once, on the first write, and later sends append to the same
            // stream.
            getConnection().setDoOutput(true);
            output = getConnection().getOutputStream();
        }
        output.write(body.getBytes("UTF-8"));
        return this;
    }

    /** Adds one url-encoded form field to the body. */
    public UrlConnectionRequest form(String name, String value) throws Exception {
        if (!formStarted) {
            // The header must go on before the first send, because that send opens the stream and
            // connects, after which HttpURLConnection rejects header changes.
            getConnection().setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }
        // For example, form("a","1") then form("b","x y") writes a=1&b=x+y, and a null value is
        // sent as an empty string.
        send((formStarted ? "&" : "") + URLEncoder.encode(name, "UTF-8") + "="
                + URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        formStarted = true;
        return this;
    }

    public int code() throws Exception {
        if (output != null) {
            output.close();
            output = null;
        }
        return getConnection().getResponseCode();
    }

    public String body() throws Exception {
        int code = code();
        // Codes below 400 read the normal stream and others read the error stream, which can be
        // null and then yields an empty string.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (in != null) {
            byte[] bytes = new byte[4096];
            for (int n; (n = in.read(bytes)) != -1; ) {
                buffer.write(bytes, 0, n);
            }
            in.close();
        }
        return buffer.toString("UTF-8");
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
