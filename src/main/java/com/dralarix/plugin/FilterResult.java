/*
 * Records whether a splash ad matched a block keyword.
 */
package com.dralarix.plugin;

public class FilterResult {
    public boolean blocked;
}
