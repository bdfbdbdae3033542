/*
 * Stand-in for the ad server the plugin talks to (PluginConstants.BASE_URL): a small HTTP server
 * on 127.0.0.1 that answers from a JSON data file and records every request it gets.
 * Data file: {"codes": {"<codeId>": [[cfg, ...], [cfg, ...]]}, "ownAds": [ad, ...], "plugin": {...}}.
 * The text "${baseUrl}" in the own ads is replaced by this server's address.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AdServer {
    /** The key AdApi encrypts with (AES/CBC/PKCS5, the key is also the IV). */
    static final String AES_KEY = "YOUR_AES_KEY_16B";
    /** A 1x1 PNG served for the own ads' image urls (/img/...). */
    static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    final HttpServer server;
    final JSONObject data;
    final File dataDir;
    final List<String> received = new ArrayList<>();
    int clicks;

    AdServer(JSONObject data, File dataDir, int port) throws IOException {
        this.data = data;
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/f/ad/v1", this::fetchAds);
        server.createContext("/f/ow/v1", this::ownAds);
        server.createContext("/f/ck/v1", this::clickInfo);
        server.createContext("/f/up/v1", exchange -> {
            record(exchange, "");
            answer(exchange, withBaseUrl(data.optJSONObject("plugin").toString()));
        });
        // The newest plugin's file, which lies beside the data file.
        server.createContext("/plugin/", exchange -> {
            record(exchange, "");
            // AdDownloader's raw client reads the body up to the end of the stream.
            exchange.getResponseHeaders().set("Connection", "close");
            answer(exchange, Files.readAllBytes(new File(dataDir, data.optJSONObject("plugin").optString("file")).toPath()));
        });
        server.createContext("/img/", exchange -> {
            record(exchange, "");
            answer(exchange, PIXEL);
        });
        // Reports, device info, gdt timestamp, logs, tracking urls and anything else: recorded, 200.
        server.createContext("/", exchange -> {
            record(exchange, decrypt(dataOf(exchange)));
            answer(exchange, "{\"code\":0}");
        });
    }

    /** Starts on 127.0.0.1 at the port (0: any free one). */
    public static AdServer start(File dataFile, int port) {
        try {
            String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            AdServer adServer = new AdServer(new JSONObject(text), dataFile.getAbsoluteFile().getParentFile(), port);
            adServer.server.start();
            return adServer;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** One line per request: path, then the decrypted data or the body. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** AdApi.fetchAds: the groups of configs for the code id in the request's data. */
    void fetchAds(HttpExchange exchange) throws IOException {
        String request = decrypt(dataOf(exchange));
        record(exchange, request);
        String codeId = null;
        try {
            codeId = new JSONObject(request).optString("codeId", null);
        } catch (Exception ignored) {
        }
        if (codeId == null) {
            // A request that names no code id is a bad request.
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        JSONObject codes = data.optJSONObject("codes");
        JSONArray groups = codes == null ? null : codes.optJSONArray(codeId);
        answer(exchange, groups == null ? "{\"code\":40001,\"msg\":\"unknown code id\"}"
                : "{\"code\":0,\"sdks\":" + groups + "}");
    }

    /** OwnAdLoader: {code, msg, data: [own ad, ...]}, at most the asked adCount. */
    void ownAds(HttpExchange exchange) throws IOException {
        String request = decrypt(dataOf(exchange));
        record(exchange, request);
        int count = 1;
        try {
            count = Math.max(1, new JSONObject(request).optInt("adCount", 1));
        } catch (Exception ignored) {
        }
        JSONArray all = data.optJSONArray("ownAds");
        JSONArray ads = new JSONArray();
        for (int i = 0; all != null && i < all.length() && i < count; i++) {
            ads.put(all.opt(i));
        }
        answer(exchange, "{\"code\":0,\"msg\":\"success\",\"data\":" + withBaseUrl(ads.toString()) + "}");
    }

    /** Click url of an own ad with actionType 2: the click id and the link to open. */
    void clickInfo(HttpExchange exchange) throws IOException {
        record(exchange, "");
        String id = query(exchange).get("id");
        String link = null;
        JSONArray all = data.optJSONArray("ownAds");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.optJSONObject(i).optString("id").equals(id)) {
                link = all.optJSONObject(i).optString("landingUrl", null);
            }
        }
        JSONObject info = new JSONObject();
        try {
            synchronized (received) {
                info.put("clickid", id + "-" + (++clicks));
            }
            info.put("dstlink", link == null ? JSONObject.NULL : withBaseUrl(link));
        } catch (Exception ignored) {
        }
        answer(exchange, "{\"ret\":0,\"data\":" + info + "}");
    }

    String withBaseUrl(String text) {
        return text.replace("${baseUrl}", baseUrl());
    }

    void record(HttpExchange exchange, String text) {
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        if (query != null && !query.startsWith("data=")) {
            path += "?" + query;
        }
        synchronized (received) {
            received.add(text == null || text.isEmpty() ? path : path + " " + text);
        }
    }

    /** The "data" of the query or of a form body, or else the whole body, url-decoded. */
    static String dataOf(HttpExchange exchange) throws IOException {
        String value = query(exchange).get("data");
        if (value != null) {
            return value;
        }
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        for (int n; (n = in.read(bytes)) != -1; ) {
            buffer.write(bytes, 0, n);
        }
        String body = buffer.toString("UTF-8");
        Map<String, String> form = parse(body);
        return form.containsKey("data") ? form.get("data") : URLDecoder.decode(body, "UTF-8");
    }

    static Map<String, String> query(HttpExchange exchange) {
        return parse(exchange.getRequestURI().getRawQuery());
    }

    static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    try {
                        map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return map;
    }

    /**
     * AES as SdkUtils.aesEncrypt writes it, with the protocol key, or with the 16-character key
     * that goes before the data (AdUtils.encryptWithRandomSalt); other text comes back as it is.
     */
    static String decrypt(String text) {
        String plain = decrypt(AES_KEY, text);
        if (plain == null && text.length() > 16) {
            // A raw body is url-decoded on its way in, which turns base64's '+' into ' '.
            plain = decrypt(text.substring(0, 16), text.substring(16).replace(' ', '+'));
        }
        return plain == null ? text : plain;
    }

    static String decrypt(String keyText, String text) {
        try {
            byte[] key = keyText.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        answer(exchange, json.getBytes(StandardCharsets.UTF_8));
    }

    static void answer(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
