package com.dralarix.plugin;

/**
 * Callback of AdRequestHelper.requestList (an OwnAdLoader); it has no members.
 */
public interface AdListCallback {
}
