package com.dralarix.plugin;

import java.nio.charset.Charset;

public class Charsets {
    public static final Charset DEFAULT = Charset.forName("US-ASCII");
}
