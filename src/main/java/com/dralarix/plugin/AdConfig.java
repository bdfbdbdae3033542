/*
 * Holds one ad slot's settings and builds them from one config of a server answer. fromJson reads
 * each key with the opt readers, so an absent key becomes 0, null or no object. It then copies the
 * caller's request fields over the server's values. parseBlockRules fills the nested block rules,
 * whose bidders and rules lists are what hasSelectorRules and hasForbidRules test. applyConfig
 * writes the two static fields shared by every instance, while captureVisibleRect writes only this
 * slot's visibleRectJson.
 */
package com.dralarix.plugin;

import android.graphics.Rect;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad slot: what the caller asked for (set by AdConfigFactory) and, for each config of the ad
 * server's answer, the network and slot to load. The server's JSON uses the field names as keys.
 */
public class AdConfig {
    /** Set by applyConfig, cleared by FusionAdFactory.getAd for each new request. */
    public static String lastPositionId;
    /**
     * Written together with lastPositionId by applyConfig; because it is static, it holds the app
     * id of whichever slot applied last.
     */
    public static String lastAppId;

    /** The network: 1 own ads, 2 GDT, 3 bytedance, 4 Kuaishou, 6 vivo, 8 Baidu, 9 DoNews, 11 fulishe. */
    public int skipMode;
    public int adStyle;
    public int bidMode;
    public int renderType;
    public int adCount;
    public String appId;
    public String appName;
    /** The network's slot id. */
    public String positionId;
    /** The caller's code id. */
    public String placementId;
    public int imageWidth;
    public int imageHeight;
    public float expressWidth;
    public float expressHeight;
    /** Time-out of this slot. */
    public long showDurationMs;
    public int screenType;
    public int orientation;
    public long renderTimeoutMs;
    public String traceId;
    public String requestId;
    public String sceneTag;
    public String customParams;
    public String adSourceKey;
    public String actionUrl;
    public String extraJson;
    public String visibleRectJson;
    public String viewCode;
    public String deviceFingerprint;
    public String interactionTag;
    public BlockRules blockRules;
    public TrackConfig trackConfig;

    /**
     * True only when block rules exist and their bidders list is non-empty; a rules object without
     * a bidders array leaves the list null.
     */
    public boolean hasSelectorRules() {
        return blockRules != null && blockRules.bidders != null && !blockRules.bidders.isEmpty();
    }

    /**
     * True only when the block rules hold a non-empty rules list.
     */
    public boolean hasForbidRules() {
        return blockRules != null && blockRules.rules != null && !blockRules.rules.isEmpty();
    }

    /** Keeps the on-screen rect of the clicked view for the click report ("area"). */
    public void captureVisibleRect(View view) {
        // Any exception while measuring or building the JSON is swallowed, and the previous
        // visibleRectJson stays unchanged.
        try {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            JSONObject json = new JSONObject();
            json.put("left", rect.left);
            json.put("top", rect.top);
            json.put("right", rect.right);
            json.put("bottom", rect.bottom);
            // For example, a view visible from (0,100) to (1080,400) gives
            // {"left":0,"top":100,"right":1080,"bottom":400}.
            visibleRectJson = json.toString();
        } catch (Exception e) {
        }
    }

    /** Records this slot as the one in use. */
    public void applyConfig() {
        // Every instance shares these static fields, so the slot whose applyConfig ran last wins.
        lastPositionId = positionId;
        lastAppId = appId;
    }

    /**
     * The server values are read first, and the request's fields then replace them. For example, a
     * server adCount of 3 with a request adCount of 2 gives 2. With a null request, the server's
     * values are kept as they are.
     */
    public static AdConfig fromJson(JSONObject obj, AdConfig request) {
        AdConfig config = new AdConfig();
        config.skipMode = obj.optInt("skipMode");
        config.adStyle = obj.optInt("adStyle");
        config.bidMode = obj.optInt("bidMode");
        config.renderType = obj.optInt("renderType");
        config.adCount = obj.optInt("adCount");
        config.appId = optString(obj, "appId");
        config.appName = optString(obj, "appName");
        config.positionId = optString(obj, "positionId");
        config.placementId = optString(obj, "placementId");
        config.imageWidth = obj.optInt("imageWidth");
        config.imageHeight = obj.optInt("imageHeight");
        // The express size is read from the widthRatio and heightRatio keys, with 0 when a key is
        // absent.
        config.expressWidth = (float) obj.optDouble("widthRatio", 0);
        config.expressHeight = (float) obj.optDouble("heightRatio", 0);
        config.showDurationMs = obj.optLong("showDurationMs");
        config.screenType = obj.optInt("loadTimeoutMs");
        config.orientation = obj.optInt("orientation");
        config.renderTimeoutMs = obj.optLong("renderTimeoutMs");
        config.traceId = optString(obj, "traceId");
        config.requestId = optString(obj, "requestId");
        config.sceneTag = optString(obj, "sceneTag");
        config.customParams = optString(obj, "customParams");
        config.adSourceKey = optString(obj, "adSourceKey");
        config.actionUrl = optString(obj, "actionUrl");
        config.extraJson = optString(obj, "extraJson");
        config.viewCode = optString(obj, "viewCode");
        config.deviceFingerprint = optString(obj, "deviceFingerprint");
        config.interactionTag = optString(obj, "interactionTag");
        // blockRules stays null when the answer has no blockRules object.
        config.blockRules = parseBlockRules(obj.optJSONObject("blockRules"));
        JSONObject track = obj.optJSONObject("trackConfig");
        if (track != null) {
            // Only the type is read from trackConfig.
            config.trackConfig = new TrackConfig();
            config.trackConfig.type = track.optInt("type");
        }
        if (request != null) {
            config.placementId = request.placementId;
            config.imageWidth = request.imageWidth;
            config.imageHeight = request.imageHeight;
            config.expressWidth = request.expressWidth;
            config.expressHeight = request.expressHeight;
            config.adCount = request.adCount;
            config.requestId = request.requestId;
            config.traceId = request.traceId;
            config.screenType = request.screenType;
            // adStyle is overridden only by a positive request value: a request adStyle of 0 keeps
            // the server's style, while 5 replaces it.
            if (request.adStyle > 0) {
                config.adStyle = request.adStyle;
            }
        }
        return config;
    }

    /**
     * isNull is true both for an absent key and for a JSON null, so both read as null rather than
     * as optString's empty-string default.
     */
    private static String optString(JSONObject obj, String key) {
        return obj.isNull(key) ? null : obj.optString(key);
    }

    private static BlockRules parseBlockRules(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        BlockRules rules = new BlockRules();
        rules.count = obj.optInt("count");
        JSONObject targeting = obj.optJSONObject("targeting");
        if (targeting != null) {
            rules.targeting = new Stats();
            rules.targeting.count = targeting.optInt("count");
            // The weight is 1.0 when the key is absent, unlike the other numbers, which default to
            // 0.
            rules.targeting.weight = targeting.optDouble("weight", 1.0d);
        }
        JSONObject settings = obj.optJSONObject("settings");
        if (settings != null) {
            rules.settings = new StringPair();
            rules.settings.key = optString(settings, "key");
            rules.settings.value = optString(settings, "value");
        }
        JSONObject frequency = obj.optJSONObject("frequency");
        if (frequency != null) {
            rules.frequency = new AdFrequency();
            rules.frequency.title = optString(frequency, "title");
            rules.frequency.desc = optString(frequency, "desc");
            rules.frequency.img = optString(frequency, "img");
            rules.frequency.icon = optString(frequency, "icon");
        }
        JSONArray array = obj.optJSONArray("bidders");
        if (array != null) {
            // A bidders list is created only when the array is present, so hasSelectorRules sees
            // null when the key is absent.
            rules.bidders = new ArrayList<AdInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                AdInfo info = new AdInfo();
                info.name = optString(item, "name");
                info.value = optString(item, "value");
                info.width = item.optInt("width");
                info.height = item.optInt("height");
                rules.bidders.add(info);
            }
        }
        // sources is always a non-null list, which is empty when the array is absent, unlike
        // bidders and rules.
        rules.sources = new ArrayList<ReplaceConfig>();
        array = obj.optJSONArray("sources");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            ReplaceConfig source = new ReplaceConfig();
            source.fieldName = optString(item, "fieldName");
            source.keywords = optString(item, "keywords");
            source.trackingUrls = new ArrayList<TrackingUrl>();
            JSONArray urls = item.optJSONArray("trackingUrls");
            for (int j = 0; urls != null && j < urls.length(); j++) {
                TrackingUrl url = new TrackingUrl();
                // Each tracking entry gives an integer type and a url; an absent type reads as 0.
                url.type = urls.optJSONObject(j).optInt("type");
                url.url = optString(urls.optJSONObject(j), "url");
                source.trackingUrls.add(url);
            }
            rules.sources.add(source);
        }
        array = obj.optJSONArray("rules");
        if (array != null) {
            // A rules list is created only when the array is present; each element is read through
            // optString, so non-string elements are stored as their text form.
            rules.rules = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                rules.rules.add(array.optString(i));
            }
        }
        return rules;
    }
}
