package com.dralarix.plugin;

import android.content.Context;
import android.net.Uri;

import com.dralarix.zenridex.FusionNative;

/**
 * What the plugin update reports carry and where they go: the device, and the ad server's host
 * (serverHost) and port (serverPort) for the raw HttpRequest; cacheStore is the download cache.
 */
public class DeviceIdProvider {
    private static DeviceIdProvider instance;
    public final String prefKey = "_sp_init_cf";
    public final String serverHost;
    public final int serverPort;
    public DiskLruCache cacheStore;

    private DeviceIdProvider() {
        Uri server = Uri.parse(PluginConstants.BASE_URL);
        serverHost = server.getHost();
        serverPort = server.getPort() > 0 ? server.getPort() : 80;
    }

    public static synchronized DeviceIdProvider getInstance() {
        if (instance == null) {
            instance = new DeviceIdProvider();
        }
        return instance;
    }

    public Context getContext() {
        return FusionNative.getContext();
    }

    public String getDeviceId() {
        return SdkUtils.getDeviceId(getContext());
    }
}
