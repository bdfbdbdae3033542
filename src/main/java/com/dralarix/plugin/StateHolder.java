/*
 * Holds two TimedCount objects, created with first arguments 0 and 1 and second argument 0.
 */
package com.dralarix.plugin;

public class StateHolder {
    public TimedCount primaryState = new TimedCount(0, 0);
    public TimedCount secondaryState = new TimedCount(1, 0);
}
