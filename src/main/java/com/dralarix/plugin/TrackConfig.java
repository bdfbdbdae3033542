package com.dralarix.plugin;

/**
 * Display setting of an added view; type 1 fills the container directly.
 */
public class TrackConfig {
    public int type;
}
