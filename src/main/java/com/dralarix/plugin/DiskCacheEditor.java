/*
 * Stages one cache entry's values as key.N.tmp files in the cache directory, publishes them by
 * renaming each onto its final value file, and then lets the cache record the entry.
 */
package com.dralarix.plugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes an entry's values to temporary files; commit puts them in place. */
public class DiskCacheEditor {
    private final DiskLruCache cache;
    private final String key;

    DiskCacheEditor(DiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    private File tempFile(int index) {
        return new File(cache.directory, key + "." + index + ".tmp");
    }

    public OutputStream openOutput(int index) throws FileNotFoundException {
        return new FileOutputStream(tempFile(index));
    }

    public void commit() throws IOException {
        // All valueCount temp files must exist, since a missing one makes renameTo fail and commit
        // throw before the journal line is written.
        for (int i = 0; i < cache.valueCount; i++) {
            if (!tempFile(i).renameTo(cache.valueFile(key, i))) {
                throw new IOException("cannot commit " + key);
            }
        }
        cache.completeEdit(key);
    }
}
