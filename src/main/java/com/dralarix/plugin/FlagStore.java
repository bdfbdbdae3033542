package com.dralarix.plugin;

/**
 * Switch of the dydroid splash (skipMode 5); on unless the host turns it off.
 */
public class FlagStore {
    public static boolean flagEnabled = true;

    public static boolean isFlagEnabled() {
        return flagEnabled;
    }
}
