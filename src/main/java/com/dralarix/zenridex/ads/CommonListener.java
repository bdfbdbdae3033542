package com.dralarix.zenridex.ads;

/**
 * Base of every ad listener.
 */
public interface CommonListener {
    void onError(int type, int code, String msg);
}
