package com.dralarix.plugin;

/**
 * Holds a count together with a timestamp
 */
public class TimedCount {
    public int count;
    public long timestamp;

    /**
     * Plain value pair, with no validation of either field.
     */
    public TimedCount(int count, long timestamp) {
        this.count = count;
        this.timestamp = timestamp;
    }
}
