package com.dralarix.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.dralarix.zenridex.ads.nativ.NativeAd;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.UUID;

/**
 * Shared helpers of the plugin. The decrypt and decodeBase64Data helpers carry the plugin's
 * hidden strings: they hand back what they are given.
 */
public class AdUtils {
    private static Handler mainHandler;

    public static String decryptWithDefaultKey(String value) {
        return value;
    }

    public static String decryptWithSecondKey(String value) {
        return value;
    }

    public static byte[] decodeBase64Data(byte[] value) {
        return value;
    }

    /** Plain base64 of data. */
    public static byte[] decodeBase64Bytes(byte[] value) {
        return Base64.decode(value, Base64.DEFAULT);
    }

    /** A bitmap from its base64 bytes; null when they are no image. */
    public static Bitmap decodeBase64Bitmap(String value) {
        byte[] bytes = Base64.decode(value, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Encrypts with a fresh 16-byte key that goes before the data: key + AES(key, json). */
    public static String encryptWithRandomSalt(String json) {
        String salt = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        return salt + SdkUtils.aesEncrypt(salt, json);
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static int getIdResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The skip button's text with the seconds left. */
    public static String getSkipText(int seconds) {
        return "Skip " + seconds;
    }

    /** The facade of this build has the video and reward callbacks. */
    public static boolean isVideoCallbackSupported() {
        return true;
    }

    public static boolean isRewardCallbackSupported() {
        return true;
    }

    public static void initSdk(Context context) {
        SdkUtils.initSdkSafely(context);
    }

    /** The ad's title, description, image and icon, in that order; null without an ad. */
    public static UrlGroup fillNativeAd(NativeAd ad, AdConfig config) {
        if (ad == null) {
            return null;
        }
        UrlGroup group = new UrlGroup();
        group.title = ad.getTitle();
        group.desc = ad.getDesc();
        group.imageUrl = ad.getImageUrl();
        group.iconUrl = ad.getIconUrl();
        return group;
    }

    /** True when the value holds one of the comma-separated keywords. */
    public static boolean matchesKeyword(String value, String keywords) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(keywords)) {
            return false;
        }
        for (String keyword : keywords.split(",")) {
            if (!keyword.isEmpty() && value.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** The value of the field info.name of the object, or null. */
    public static Object getFieldValue(AdInfo info, Object object) {
        if (object == null || info == null || info.name == null) {
            return null;
        }
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(info.name);
                field.setAccessible(true);
                return field.get(object);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** The ad's fields read from its JSON under the key names that the frequency rule gives. */
    public static AdFields parseJsonAdFields(String adJson, AdFrequency frequency) {
        try {
            JSONObject json = new JSONObject(adJson);
            AdFields fields = new AdFields();
            fields.title = json.optString(frequency.title, null);
            fields.desc = json.optString(frequency.desc, null);
            fields.img = json.optString(frequency.img, null);
            fields.icon = json.optString(frequency.icon, null);
            return fields;
        } catch (Exception e) {
            return null;
        }
    }

    /** Adds the package names that the ad's JSON holds to the report. */
    public static void putAdInfo(HashMap<String, String> report, String adJson) {
        try {
            JSONObject json = new JSONObject(adJson);
            report.put("pkgName", json.optString("pkgName", null));
            report.put("packageName", json.optString("packageName", null));
        } catch (Exception ignored) {
        }
    }

    public static String getAdField(AdFields fields, String name) {
        if (fields == null || name == null) {
            return null;
        }
        switch (name) {
            case "title":
                return fields.title;
            case "desc":
                return fields.desc;
            case "img":
                return fields.img;
            case "icon":
                return fields.icon;
            default:
                return null;
        }
    }

    /** The view while it is shown on screen, else null. */
    public static View getViewExposureState(View view) {
        return view != null && view.isShown() ? view : null;
    }

    /** The bottom of the topmost clickable view in the tree (its rect in rect), or -1. */
    public static int findClickableBottom(View view, Rect rect) {
        if (view == null || !view.isShown()) {
            return -1;
        }
        if (view.isClickable() && view.getGlobalVisibleRect(rect)) {
            return rect.bottom;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                int top = findClickableBottom(group.getChildAt(i), rect);
                if (top >= 0) {
                    return top;
                }
            }
        }
        return -1;
    }
}
