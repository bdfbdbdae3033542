package com.dralarix.plugin;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    public static SharedPreferences prefs;

    public static void initPrefs(Context activity) {
        try {
            if (prefs == null) {
                if (prefs == null) {
                    prefs = activity.getSharedPreferences("_sp_init_cf", 0);
                }
            }
        } catch (Exception ignored) { }
    }

    public static String getString(Context activity, String key) {
        String ret = null;
        try {
            initPrefs(activity);
            if (prefs != null) {
                ret = prefs.getString(key, null);
            }
        } catch (Exception ignored) { }
        return ret;
    }

    public static void putString(Context activity, String key, String value) {
        try {
            initPrefs(activity);
            if (prefs != null) {
                prefs.edit().putString(key, value).apply();
            }
        } catch (Exception ignored) { }
    }

}
