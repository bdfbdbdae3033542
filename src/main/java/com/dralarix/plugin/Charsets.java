/*
 * Holds the US-ASCII charset that the disk cache uses to read its journal.
 */
package com.dralarix.plugin;

import java.nio.charset.Charset;

public class Charsets {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
}
