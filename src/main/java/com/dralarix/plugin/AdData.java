/*
 * Converts one ad object from a JSON response into an AdData of plain public fields. parse reads
 * every key with an opt* call and a default, so a missing key never throws: strings become null,
 * sizes 0, and nested arrays and objects are turned into TrackingUrls, AdMeta and PostbackEntry
 * values. A list field is created only when its JSON array is present, so a null list means the
 * key was absent, while an empty array gives an empty list.
 */
package com.dralarix.plugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdData {
	public String id; // 物料id
	public String title; // 标题
	/**
	 * Null when the image-URL array is absent; otherwise holds the entries in array order.
	 */
	public List<String> imageUrls;
    public int width;
    public int height;
    public String appName;
	public List<String> clickUrls;
	public String landingUrl; // 跳转链接
	/**
	 * parse defaults interactionType and actionType to 1 and displayType and closeType to 0 when
	 * the keys are missing.
	 */
	public int interactionType;
	public int actionType;
	public int displayType;
	public int closeType;
	public String sourceKey;//广告来源key
	public List<TrackingUrls> trackingUrls;
	public AdMeta adMeta;

	public List<PostbackEntry> adConfigs;
	/**
	 * Builds a new AdData from one ad object; the input is only read, and a null object is not
	 * handled.
	 */
	public static AdData parse(JSONObject object) {
		AdData ret = new AdData();
		ret.id = object.optString(JsonKeys.ID, null);
		ret.title = object.optString(JsonKeys.TITLE, null);
		JSONArray array = object.optJSONArray(JsonKeys.IMAGE_URLS);
		// The list is created only inside this branch, so callers must null-check imageUrls and
		// not just test for emptiness.
		if (array != null) {
			ret.imageUrls = new ArrayList<>();
			int len = array.length();
			String url = null;
			for (int i = 0; i < len; i++) {
				url = array.optString(i);
				if (url != null) {
					ret.imageUrls.add(url);
				}
			}
		}
		// A missing width or height gives 0, so code sizing views from these must treat 0 as
		// unknown.
		ret.width = object.optInt(JsonKeys.WIDTH, 0);
		ret.height = object.optInt(JsonKeys.HEIGHT, 0);
		ret.appName = object.optString(JsonKeys.APP_NAME, null);
		array = object.optJSONArray(JsonKeys.CLICK_URLS);
		if (array != null) {
			ret.clickUrls = new ArrayList<>();
			int len = array.length();
			String url = null;
			for (int i = 0; i < len; i++) {
				url = array.optString(i);
				if (url != null) {
					ret.clickUrls.add(url);
				}
			}
		}
		ret.landingUrl = object.optString(JsonKeys.LANDING_URL, null);
		ret.interactionType = object.optInt(JsonKeys.INTERACTION_TYPE, 1);
		ret.actionType = object.optInt(JsonKeys.ACTION_TYPE, 1);
		ret.displayType = object.optInt(JsonKeys.DISPLAY_TYPE, 0);
		ret.closeType = object.optInt(JsonKeys.CLOSE_TYPE, 0);
        ret.sourceKey = object.optString(JsonKeys.SOURCE_KEY, null);
		array = object.optJSONArray(JsonKeys.TRACKING_URLS);
		if (array != null) {
			ret.trackingUrls = new ArrayList<>();
			int len = array.length();
			JSONObject item;
			TrackingUrls tracking;
			for (int i = 0; i < len; i++) {
				item = array.optJSONObject(i);
				if (item != null) {
					tracking = new TrackingUrls();
					// A tracking entry without a "type" key gets -1.
					tracking.type = item.optInt("type", -1);
					JSONArray urls = item.optJSONArray("urls");
					if (urls != null) {
						tracking.urls = new ArrayList<>();
						String url = "";
						int urlCount = urls.length();
						for (int j = 0; j < urlCount; j++) {
							url = urls.optString(j);
							if (url != null) {
								tracking.urls.add(url);
							}
						}
					}
					// The entry is added even when it has no "urls" array; its urls list then
					// stays null.
					ret.trackingUrls.add(tracking);
				}
			}
		}
		//广告扩展信息
		JSONObject extension = object.optJSONObject(JsonKeys.EXTENSION_INFO);
		if (extension != null) {
			extension.optString(JsonKeys.REFER_ID, null);
			extension.optInt(JsonKeys.CALLBACK_FLAG, 0);
			extension.optInt(JsonKeys.WIDTH, 0);
			extension.optInt(JsonKeys.HEIGHT, 0);
			extension.optString(JsonKeys.EC_DATA, null);
			extension.optString(JsonKeys.ID, null);
			extension.optString(JsonKeys.TITLE, null);
			extension.optString(JsonKeys.EXTENSION, null);
			extension.optString(JsonKeys.EXT_APP_NAME, null);
			extension.optString(JsonKeys.PACKAGE_NAME, null);
			extension.optString(JsonKeys.APP_DOWNLOAD_URL, null);
			extension.optInt(JsonKeys.BEHAVIOR_RECEIVED, 0);
			extension.optString(JsonKeys.OAID, null);
			extension.optInt(JsonKeys.UA_TYPE, 0);
			extension.optString(JsonKeys.AP, null);
			extension.optString(JsonKeys.SRC_ENCRYPTED_JSON, null);
			extension.optString(JsonKeys.CONFIG_JSON, null);
			JSONArray trackers = extension.optJSONArray(JsonKeys.TRACKERS);
			if (trackers != null) {
				List<StringListHolder> holders = new ArrayList<>();
				StringListHolder holder = null;
				JSONObject tracker;
				JSONArray urls;
				String url = null;
				int trackerCount = trackers.length();
				for (int k = 0; k < trackerCount; k++) {
					tracker = trackers.optJSONObject(k);
					if (tracker != null) {
						holder = new StringListHolder();
						tracker.optInt("point", -1);
						urls = tracker.optJSONArray("urls");
						if (urls != null) {
							holder.items = new ArrayList<>();
							int urlCount = urls.length();
							for (int m = 0; m < urlCount; m++) {
								url = urls.optString(m);
								if (url != null) {
									holder.items.add(url);
								}
							}
						}
						holders.add(holder);
					}
				}
			}
		}
		// adMeta stays null unless a meta object is present; inside it, a missing fallback_type
		// gives -1 and missing URLs give null.
		JSONObject metaJson = object.optJSONObject(JsonKeys.META);
		if (metaJson != null) {
			AdMeta meta = new AdMeta();
			meta.deeplinkUrl = metaJson.optString("deeplink_url", null);
			meta.fallbackType = metaJson.optInt("fallback_type", -1);
			meta.fallbackUrl = metaJson.optString("fallback_url", null);
			metaJson.optInt("rating", 0);
			metaJson.optInt("comments",0);
			ret.adMeta = meta;
		}
		// Each object in the ad-config array becomes a PostbackEntry read from the keys "type"
		// (default -1), "encryptionType" (default 0), "encryptionkey", "url" and "content";
		// non-object entries are skipped.
		array = object.optJSONArray(JsonKeys.AD_CONFIGS);
		if (array != null) {
			ret.adConfigs = new ArrayList<>();
			int len = array.length();
			JSONObject item;
			PostbackEntry config = null;
			for (int i = 0; i < len; i++) {
				item = array.optJSONObject(i);
				if (item != null) {
					config = new PostbackEntry();
					config.type = item.optInt("type", -1);
					config.encryptionType = item.optInt("encryptionType", 0);
					config.encryptionKey = item.optString("encryptionkey", null);
					config.url = item.optString("url", null);
					config.content = item.optString("content", null);
					ret.adConfigs.add(config);
				}
			}
		}
		return ret;
	}

    /**
     * landingUrl is the only field with a setter; callers can replace the parsed link after parse.
     */
    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getId(){
		//广告ID
		return id;
	}

	public String getTitle(){
		//广告标题
		return title;
	}
}
