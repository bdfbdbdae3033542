package com.dralarix.plugin;

import com.dralarix.zenridex.ads.nativ.NativeExpressAdListener;

/**
 * Listener of the express ad loaders (TT, GDT and the web-rendered WebExpressAdLoader).
 */
public interface ExpressLoaderListener extends NativeExpressAdListener {
}
