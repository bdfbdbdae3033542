package com.dralarix.plugin;

import android.util.Base64;

public class KeyEncoder {
    /** Base64 of the value's bytes, with no line wrap. */
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }
}
