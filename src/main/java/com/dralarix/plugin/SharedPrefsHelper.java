/*
 * Lazily opens one private SharedPreferences file, caches it in a static field, and reads or
 * writes string values in it. Each accessor opens the file on first use with the given context and
 * swallows every exception, so a failed open makes reads return null and writes do nothing.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    public static SharedPreferences prefs;

    public static void initPrefs(Context context) {
        try {
            if (prefs == null) {
                // Only the first successful call's context is used; later contexts are ignored
                // while prefs stays set.
                prefs = context.getSharedPreferences("_sp_init_cf", Context.MODE_PRIVATE);
            }
        } catch (Exception ignored) { }
    }

    public static String getString(Context context, String key) {
        String value = null;
        try {
            initPrefs(context);
            if (prefs != null) {
                value = prefs.getString(key, null);
            }
        } catch (Exception ignored) { }
        return value;
    }

    public static void putString(Context context, String key, String value) {
        try {
            initPrefs(context);
            if (prefs != null) {
                // apply writes asynchronously, so this returns before the value reaches disk.
                prefs.edit().putString(key, value).apply();
            }
        } catch (Exception ignored) { }
    }

}
