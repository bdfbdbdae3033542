package com.dralarix.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.URI;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/** The ad-server stand-in at the address the "ad.server.url" setting names (pom.xml), started once. */
public final class TestAdServer {
    private static AdServer server;

    public static synchronized AdServer get() {
        if (server == null) {
            int port = URI.create(System.getProperty("ad.server.url")).getPort();
            server = AdServer.start(new File("stubs/data/ad-server.json"), port);
        }
        return server;
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /** The requests the server got on a path, each line with the decrypted data. */
    public static java.util.List<String> received(String path) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (String line : get().received()) {
            if (line.startsWith(path)) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The ad sources whose show (report type 2) reached the server for the code id. */
    public static java.util.List<String> shown(String codeId) {
        java.util.List<String> sources = new java.util.ArrayList<>();
        for (String line : received("/f/rp/v1")) {
            com.alibaba.fastjson.JSONObject report = com.alibaba.fastjson.JSON.parseObject(line.substring(line.indexOf('{')));
            if (codeId.equals(report.getString("codeId")) && report.getIntValue("type") == 2) {
                sources.add(report.getString("pass"));
            }
        }
        return sources;
    }
}
