/*
 * Plain data holder grouping an ad's name, value, width and height.
 */
package com.dralarix.plugin;

public class AdInfo {
	public String name;
	public String value;
	public int width;
	public int height;
}
