package com.dralarix.plugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdData {
	public String id; // 物料id
	public String title; // 标题
	public List<String> imageUrls;
    public int width;
    public int height;
    public String appName;
	public List<String> clickUrls;
	public String landingUrl; // 跳转链接
	public int interactionType;
	public int actionType;
	public int displayType;
	public int closeType;
	public String sourceKey;//广告来源key
	public List<TrackingUrls> trackingUrls;
	public AdMeta adMeta;

	public List<AdConfig2> adConfigs;
	public static AdData parse(JSONObject object) {
		AdData ret = new AdData();
		ret.id = object.optString(JsonKeys.ID, null);
		ret.title = object.optString(JsonKeys.TITLE, null);
		JSONArray array = object.optJSONArray(JsonKeys.IMAGE_URLS);
		if (array != null) {
			ret.imageUrls = new ArrayList<>();
			int len = array.length();
			String one = null;
			for (int i = 0; i < len; i++) {
				one = array.optString(i);
				if (one != null) {
					ret.imageUrls.add(one);
				}
			}
		}
		ret.width = object.optInt(JsonKeys.WIDTH, 0);
		ret.height = object.optInt(JsonKeys.HEIGHT, 0);
		ret.appName = object.optString(JsonKeys.APP_NAME, null);
		array = object.optJSONArray(JsonKeys.CLICK_URLS);
		if (array != null) {
			ret.clickUrls = new ArrayList<>();
			int len = array.length();
			String one = null;
			for (int i = 0; i < len; i++) {
				one = array.optString(i);
				if (one != null) {
					ret.clickUrls.add(one);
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
			JSONObject obj;
			TrackingUrls one;
			for (int i = 0; i < len; i++) {
				obj = array.optJSONObject(i);
				if (obj != null) {
					one = new TrackingUrls();
					one.errorCode = obj.optInt("type", -1);
					JSONArray array1 = obj.optJSONArray("urls");
					if (array1 != null) {
						one.messages = new ArrayList<>();
						String val = "";
						int len1 = array1.length();
						for (int j = 0; j < len1; j++) {
							val = array1.optString(j);
							if (val != null) {
								one.messages.add(val);
							}
						}
					}
					ret.trackingUrls.add(one);
				}
			}
		}
		//广告扩展信息
		JSONObject obj1 = object.optJSONObject(JsonKeys.EXTENSION_INFO);
		if (obj1 != null) {
			obj1.optString(JsonKeys.REFER_ID, null);
			obj1.optInt(JsonKeys.CALLBACK_FLAG, 0);
			obj1.optInt(JsonKeys.WIDTH, 0);
			obj1.optInt(JsonKeys.HEIGHT, 0);
			obj1.optString(JsonKeys.EC_DATA, null);
			obj1.optString(JsonKeys.ID, null);
			obj1.optString(JsonKeys.TITLE, null);
			obj1.optString(JsonKeys.EXTENSION, null);
			obj1.optString(JsonKeys.EXT_APP_NAME, null);
			obj1.optString(JsonKeys.PACKAGE_NAME, null);
			obj1.optString(JsonKeys.APP_DOWNLOAD_URL, null);
			obj1.optInt(JsonKeys.BEHAVIOR_RECEIVED, 0);
			obj1.optString(JsonKeys.OAID, null);
			obj1.optInt(JsonKeys.UA_TYPE, 0);
			obj1.optString(JsonKeys.AP, null);
			obj1.optString(JsonKeys.SRC_ENCRYPTED_JSON, null);
			obj1.optString(JsonKeys.CONFIG_JSON, null);
			JSONArray array2 = obj1.optJSONArray(JsonKeys.TRACKERS);
			if (array2 != null) {
				List<StringListHolder> holders = new ArrayList<>();
				StringListHolder holder = null;
				JSONObject obj2;
				JSONArray array3;
				String one = null;
				int len3 = array2.length();
				for (int k = 0; k < len3; k++) {
					obj2 = array2.optJSONObject(k);
					if (obj2 != null) {
						holder = new StringListHolder();
						obj2.optInt("point", -1);
						array3 = obj2.optJSONArray("urls");
						if (array3 != null) {
							holder.items = new ArrayList<>();
							int len4 = array3.length();
							for (int m = 0; m < len4; m++) {
								one = array3.optString(m);
								if (one != null) {
									holder.items.add(one);
								}
							}
						}
						holders.add(holder);
					}
				}
			}
		}
		obj1 = object.optJSONObject(JsonKeys.META);
		if (obj1 != null) {
			AdMeta meta = new AdMeta();
			meta.name = obj1.optString("deeplink_url", null);
			meta.type = obj1.optInt("fallback_type", -1);
			meta.value = obj1.optString("fallback_url", null);
			obj1.optInt("rating", 0);
			obj1.optInt("comments",0);
			ret.adMeta = meta;
		}
		array = object.optJSONArray(JsonKeys.AD_CONFIGS);
		if (array != null) {
			ret.adConfigs = new ArrayList<>();
			int len = array.length();
			JSONObject obj;
			AdConfig2 config = null;
			for (int i = 0; i < len; i++) {
				obj = array.optJSONObject(i);
				if (obj != null) {
					config = new AdConfig2();
					config.width = obj.optInt("type", -1);
					config.height = obj.optInt("encryptionType", 0);
					config.name = obj.optString("encryptionkey", null);
					config.url = obj.optString("url", null);
					config.description = obj.optString("content", null);
					ret.adConfigs.add(config);
				}
			}
		}
		return ret;
	}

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
