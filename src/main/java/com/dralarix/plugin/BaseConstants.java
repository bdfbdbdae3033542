/*
 * An empty interface with no constants, so implementing it adds nothing.
 */
package com.dralarix.plugin;

public interface BaseConstants {
}
