/*
 * A plain holder for four edges plus a width and height, all ints.
 */
package com.dralarix.plugin;

public class Metrics {
    public int bottom;
    public int height;
    public int left;
    public int right;
    public int top;
    public int width;
}
