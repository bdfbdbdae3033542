/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.dralarix.plugin;

public class AdCreative {
}
