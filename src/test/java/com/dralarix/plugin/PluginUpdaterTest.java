/*
 * Checks the plugin download path against the shared local ad server. It covers an update run that
 * writes the newer plugin into the app's files dir and reports it, a download from a server that
 * sends no length, and a digest mismatch that is retried and then fails. setUp must start the
 * server before AppProxy.
 */
package com.dralarix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zenridex.ad.AppProxy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PluginUpdaterTest {
    private JSONObject plugin;

    @Before
    public void setUp() throws Exception {
        TestAdServer.get();
        new AppProxy().onCreate(RuntimeEnvironment.getApplication());
        // Reads the same data file the server answers from, so the expected version and md5 follow
        // that file's "plugin" entry.
        plugin = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/ad-server.json").toPath()))).getJSONObject("plugin");
    }

    @Test
    public void newerPluginIsDownloadedAndReported() {
        PluginUpdater.update(RuntimeEnvironment.getApplication());
        // The file name carries the version, e.g. version 7 gives plugin_7.apk in the files dir.
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugin_" + plugin.optInt("version") + ".apk");
        assertEquals(plugin.optString("md5"), FileMd5Util.computeMd5(target));
        String report = TestAdServer.received(PluginConstants.REPORT_PATH).toString();
        // The line holds the decrypted report data, so a plain text match finds the version and
        // the 200 result.
        assertTrue(report, report.contains("version=" + plugin.optInt("version") + ";result=200"));
    }

    /** A server that streams the file with no length given (chunked to HTTP/1.1) still serves the download. */
    @Test
    public void fileStreamedWithoutALengthIsDownloaded() throws Exception {
        byte[] body = "plugin streamed with no length".getBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 makes the JDK server send the body chunked, so the client sees no
            // Content-Length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            File expected = File.createTempFile("expected", ".apk");
            Files.write(expected.toPath(), body);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/plugin.apk";
            // The md5 comes from a temp copy of the same bytes; the last argument 0 allows a
            // single attempt.
            IntHolder result = AdDownloader.downloadWithRetry(url, FileMd5Util.computeMd5(expected), File.createTempFile("plugin", ".apk"), 0);
            assertEquals(200, result.value);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void wrongMd5IsRetriedThenFails() throws Exception {
        String url = TestAdServer.get().baseUrl() + "/plugin/any";
        // The server and its log live for the whole run, so only requests added after this count
        // are checked.
        int before = TestAdServer.received("/plugin/").size();
        File target = File.createTempFile("plugin", ".apk");
        IntHolder result = AdDownloader.downloadWithRetry(url, "00000000000000000000000000000000", target, 2);
        assertEquals(-1, result.value);
        // A retry count of 2 gives one attempt plus two retries, three requests in all.
        assertEquals(3, TestAdServer.received("/plugin/").size() - before);
    }
}
