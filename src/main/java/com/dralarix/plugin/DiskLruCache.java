/*
 * Keeps entry sizes in memory, rebuilt at open by replaying the journal, and appends one journal
 * line for each commit and removal. Reads go through get; writes go through edit and a
 * DiskCacheEditor, whose commit calls completeEdit, which then trims. The journal writer is
 * buffered, so lines reach disk only on flush. Every method that calls ensureOpen throws
 * IllegalStateException while journalWriter is null.
 */
package com.dralarix.plugin;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A disk cache of files by key, least recently used first out past maxSize bytes. Each entry has
 * valueCount files "key.N"; the journal records "CLEAN key size..." and "REMOVE key" lines, and
 * open replays it through LineReader.
 */
public class DiskLruCache {
    public final File directory;
    public final int valueCount;
    public final long maxSize;
    /**
     * Access order (third argument true): each put moves its key to the end, so iteration begins
     * at the entry least recently written.
     */
    public final LinkedHashMap<String, long[]> entries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Sum of all recorded value lengths in bytes, kept in step by replay, completeEdit, remove and
     * trimToSize.
     */
    public long size;
    public Writer journalWriter;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        directory.mkdirs();
        File journal = new File(directory, "journal");
        if (journal.exists()) {
            // The journal is read to its end; the loop exits only through the EOFException thrown
            // by readLine.
            LineReader reader = new LineReader(new FileInputStream(journal), 8192, Charsets.US_ASCII);
            try {
                while (true) {
                    cache.replay(reader.readLine());
                }
            } catch (EOFException end) {
                // the whole journal is read
            } finally {
                reader.close();
            }
        }
        // Opened in append mode, so new lines follow the replayed history instead of replacing it.
        cache.journalWriter = new BufferedWriter(new FileWriter(journal, true));
        return cache;
    }

    private void replay(String line) {
        // With valueCount 2, "CLEAN a 10 20" has 4 parts and adds 30; a later "CLEAN a 5 5" adds
        // 10 and subtracts the old 30. A CLEAN line with the wrong count, or whose first file is
        // missing, is ignored.
        String[] parts = line.split(" ");
        if (parts.length == 2 && parts[0].equals("REMOVE")) {
            long[] lengths = entries.remove(parts[1]);
            if (lengths != null) {
                size -= total(lengths);
            }
        } else if (parts.length == 2 + valueCount && parts[0].equals("CLEAN") && valueFile(parts[1], 0).exists()) {
            long[] lengths = new long[valueCount];
            for (int i = 0; i < valueCount; i++) {
                lengths[i] = Long.parseLong(parts[2 + i]);
            }
            long[] old = entries.put(parts[1], lengths);
            size += total(lengths) - (old == null ? 0 : total(old));
        }
    }

    private static long total(long[] lengths) {
        long sum = 0;
        for (long length : lengths) {
            sum += length;
        }
        return sum;
    }

    File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** The entry's files, or null when it is not cached. */
    public synchronized DiskCacheSnapshot get(String key) throws IOException {
        ensureOpen();
        if (!entries.containsKey(key)) {
            return null;
        }
        // Streams are opened eagerly and handed to the caller to close; a value file that has
        // disappeared makes this throw FileNotFoundException.
        InputStream[] inputs = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            inputs[i] = new FileInputStream(valueFile(key, i));
        }
        return new DiskCacheSnapshot(inputs);
    }

    public synchronized DiskCacheEditor edit(String key) {
        ensureOpen();
        return new DiskCacheEditor(this, key);
    }

    /** Called by the editor once its files are in place. */
    synchronized void completeEdit(String key) throws IOException {
        // Lengths are measured from the files on disk after the rename, e.g. files of 10 and 20
        // bytes give "CLEAN key 10 20", and size grows by 30 less the old entry's total.
        long[] lengths = new long[valueCount];
        StringBuilder line = new StringBuilder("CLEAN ").append(key);
        for (int i = 0; i < valueCount; i++) {
            lengths[i] = valueFile(key, i).length();
            line.append(' ').append(lengths[i]);
        }
        long[] old = entries.put(key, lengths);
        size += total(lengths) - (old == null ? 0 : total(old));
        journalWriter.write(line.append('\n').toString());
        // The new entry sits at the end of the access order, so trimming evicts older entries
        // first.
        trimToSize();
    }

    public synchronized boolean remove(String key) throws IOException {
        ensureOpen();
        long[] lengths = entries.remove(key);
        if (lengths == null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            valueFile(key, i).delete();
        }
        size -= total(lengths);
        journalWriter.write("REMOVE " + key + "\n");
        return true;
    }

    public synchronized void flush() throws IOException {
        ensureOpen();
        journalWriter.flush();
    }

    public void ensureOpen() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** Drops the least recently used entries until the cache fits maxSize. */
    public synchronized void trimToSize() throws IOException {
        // Walks from the least recently written entry; removal goes through the iterator so the
        // map is not changed underneath it.
        Iterator<Map.Entry<String, long[]>> iterator = entries.entrySet().iterator();
        while (size > maxSize && iterator.hasNext()) {
            String key = iterator.next().getKey();
            iterator.remove();
            for (int i = 0; i < valueCount; i++) {
                size -= valueFile(key, i).length();
                valueFile(key, i).delete();
            }
            journalWriter.write("REMOVE " + key + "\n");
        }
    }
}
