package com.dralarix.plugin;

/**
 * Marker interface with no members (the touch listener of TouchDispatchLayout).
 */
public interface Marker {
}
