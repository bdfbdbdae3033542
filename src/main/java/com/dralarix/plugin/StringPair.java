/*
 * Mutable holder for a key and a value string.
 */
package com.dralarix.plugin;

public class StringPair {
    public String key;
    public String value;
}
