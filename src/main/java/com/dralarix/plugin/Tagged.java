package com.dralarix.plugin;

/**
 * Marker interface with no members.
 */
public interface Tagged {
}
