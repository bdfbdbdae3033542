/*
 * Holds a mutable list of strings in one public field, which is null until set.
 */
package com.dralarix.plugin;

import java.util.List;

public class StringListHolder {
    public List<String> items;
}
