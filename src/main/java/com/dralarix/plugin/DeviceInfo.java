/*
 * Snapshots the device, app and screen at construction and serializes them with toJson. Build
 * fields are read outside any try; the package lookups and the screen and identifier lookups each
 * sit in their own try, so a failure stops only its block and leaves the fields not yet set there
 * at null or 0.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.dralarix.zenridex.FusionAdSDK;

import org.json.JSONObject;

/**
 * The device and app fields sent with every request to the ad server, with the caller's code id.
 */
public class DeviceInfo {
    public String codeId;
    public String packageName;
    public String appVersion;
    public int sdkVersion;
    public String osVersion;
    public int apiLevel;
    public String brand;
    public String model;
    public String deviceId;
    public String imei;
    public String abi;
    public String ip;
    public int screenWidth;
    public int screenHeight;
    /**
     * Creation time in epoch milliseconds, sent as ts.
     */
    public long timestamp;

    public DeviceInfo(Context context, String placementId) {
        this.codeId = placementId;
        this.osVersion = Build.VERSION.RELEASE;
        this.apiLevel = Build.VERSION.SDK_INT;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.timestamp = System.currentTimeMillis();
        try {
            this.packageName = context.getPackageName();
            // A missing package is swallowed, leaving appVersion null.
            this.appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception ignored) {
        }
        // Catches Throwable rather than Exception, so an error such as a missing class in these
        // calls still leaves the object usable.
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.screenWidth = metrics.widthPixels;
            this.screenHeight = metrics.heightPixels;
            this.imei = DeviceHardwareInfo.getImei(context);
            this.deviceId = SdkUtils.buildDeviceId(SdkUtils.getDeviceId(context));
            this.abi = DeviceHardwareInfo.getAbiList();
            this.ip = SdkUtils.getLocalIpAddress();
            this.sdkVersion = FusionAdSDK.getSdkVersion();
        } catch (Throwable ignored) {
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so missing strings are left out of the JSON; numeric
            // fields always go in, as 0 when unknown.
            json.putOpt("codeId", codeId);
            json.putOpt("packageName", packageName);
            json.putOpt("appVersion", appVersion);
            json.put("sdkVersion", sdkVersion);
            json.putOpt("osVersion", osVersion);
            json.put("apiLevel", apiLevel);
            json.putOpt("brand", brand);
            json.putOpt("model", model);
            json.putOpt("deviceId", deviceId);
            json.putOpt("imei", imei);
            json.putOpt("abi", abi);
            json.putOpt("ip", ip);
            json.put("screenWidth", screenWidth);
            json.put("screenHeight", screenHeight);
            json.put("ts", timestamp);
        } catch (Exception ignored) {
        }
        return json;
    }
}
