package com.dralarix.plugin;

/**
 * The touch listener of TouchDispatchLayout; it has no members.
 */
public interface TouchDispatchListener {
}
