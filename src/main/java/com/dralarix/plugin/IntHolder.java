package com.dralarix.plugin;

/** A download's outcome: 200 done, -1 md5 mismatch after the retries, -2 failure. */
public class IntHolder {
    public int value;
}
