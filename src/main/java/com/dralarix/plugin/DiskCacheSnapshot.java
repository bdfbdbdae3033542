package com.dralarix.plugin;

import java.io.InputStream;

/** The files of one cached entry, one stream per value. */
public class DiskCacheSnapshot {
    public final InputStream[] inputs;

    public DiskCacheSnapshot(InputStream[] inputs) {
        this.inputs = inputs;
    }
}
