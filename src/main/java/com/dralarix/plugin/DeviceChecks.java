/*
 * Static yes/no checks of device and process state. Each reads a single source, such as a file, a
 * system property, a settings value, a system service, a sticky broadcast or the current call
 * stack, and compares the result with constants from StringKeys and PluginConstants. The methods
 * share no state, so they can be called in any order. Where a check is wrapped in a try block, a
 * failure gives a fixed answer: false in every case except isSimAbsent, which answers true.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Proxy;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Device-state detection checks (adb, debugger, root, proxy, SIM, screen, charging).
 */
public class DeviceChecks implements StringKeys, PluginConstants {

    /**
     * Opens a file whose path includes this process's id and finds the first line containing the
     * marker string. Returns true when the text after that line's first colon differs from mKey2.
     * If the file cannot be read, the exception leads to false.
     */
    public static boolean isTracedByDebugger() {
        boolean traced = false;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(StringKeys.encodedValueE1b + android.os.Process.myPid() + StringKeys.encodedValueF1b));
            String value = "";
            while (true) {
                String readLine = reader.readLine();
                if (readLine == null) {
                    break;
                }
                if (readLine.contains(StringKeys.encodedValueG1b)) {
                    // Keeps everything after the first colon, trimmed, so "Label:  value " yields
                    // "value".
                    value = readLine.substring(readLine.indexOf(":") + 1, readLine.length()).trim();
                    break;
                }
            }
            reader.close();
            if (!mKey2.equals(value)) {
                return true;
            }
        } catch (Exception unused) {
        }
        return traced;
    }

    public static boolean isMockLocationEnabled(Context context) {
        boolean mockLocation = false;
        try {
            // The setting lives in Settings.Secure on every API level.
            mockLocation = nKey2.equals(Settings.Secure.getString(context.getContentResolver(), StringKeys.encodedValueC1b));
        } catch (Exception unused) {
        }
        return mockLocation;
    }

    /**
     * Reads the system property through StreamUtil and is true only on an exact match with mKey2.
     */
    public static boolean isDebugPropertySet() {
        return mKey2.equals(StreamUtil.getSystemProperty(StringKeys.encodedValueI0));
    }

    /**
     * Tests this app's own manifest flag, not a device setting.
     */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Checks existence only and returns at the first of the twelve paths that is found.
     */
    public static boolean hasSuBinary() {
        String[] paths = {StringKeys.encodedValueP1, StringKeys.encodedValueQ1, StringKeys.encodedValueR1, StringKeys.encodedValueS1, StringKeys.encodedValueT1, StringKeys.encodedValueU1, StringKeys.encodedValueV1, StringKeys.encodedValueW1, StringKeys.encodedValueX1, StringKeys.encodedValueY1, StringKeys.encodedValueZ1, StringKeys.encodedValueA1b};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Settings.Global is available from API 17; on API 16 the value is read from Settings.Secure.
     * Below API 16 the result stays false.
     */
    public static boolean isAdbEnabled(Context context) {
        boolean adbEnabled = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                adbEnabled = nKey2.equals(Settings.Global.getString(context.getContentResolver(), StringKeys.encodedValueB1b));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                adbEnabled = nKey2.equals(Settings.Secure.getString(context.getContentResolver(), StringKeys.encodedValueB1b));
            }
        } catch (Exception e) {
        }
        return adbEnabled;
    }

    /**
     * Throws and catches an exception only to get the current call stack. The result is true if
     * any frame's class name, including frames of callers, contains the marker.
     */
    public static boolean isHookFrameworkPresent() {
        try {
            throw new Exception(mKey2);
        } catch (Exception e) {
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                if (stackTraceElement.getClassName().contains(StringKeys.encodedValueO1)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * From API 14 the host and port come from JVM system properties, and a missing port becomes
     * -1. Older versions ask android.net.Proxy instead.
     */
    public static boolean isProxySet(Context context) {
        String host;
        int port;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = System.getProperty(StringKeys.encodedValueK1);
            String portValue = System.getProperty(StringKeys.encodedValueL1);
            if (portValue == null) {
                portValue = "-1";
            }
            port = Integer.parseInt(portValue);
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        // A proxy counts only when a non-empty host and a port other than -1 are both present.
        if (TextUtils.isEmpty(host) || port == -1) {
            return false;
        }
        return true;
    }

    /**
     * An unknown SIM state counts as absent. A missing service or an exception also gives true.
     */
    public static boolean isSimAbsent(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(StringKeys.encodedValueZ0);
            if (telephony != null) {
                int state = telephony.getSimState();
                if (state == TelephonyManager.SIM_STATE_UNKNOWN || state == TelephonyManager.SIM_STATE_ABSENT) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    public static boolean isScreenOn(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(StringKeys.encodedValueX0);
            if (powerManager != null) {
                // isInteractive is used from API 21 (above KITKAT_WATCH); isScreenOn is used on
                // older versions.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    return powerManager.isInteractive();
                }
                return powerManager.isScreenOn();
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isUsbCharging(Context context) {
        // Registering a null receiver returns the current sticky battery intent without keeping a
        // registration. AC or wireless charging gives false, and so does a missing extra, which
        // defaults to -1.
        Intent intent = context.registerReceiver(null, new IntentFilter(StringKeys.encodedValueM1));
        return intent != null && intent.getIntExtra(StringKeys.encodedValueN1, -1) == BatteryManager.BATTERY_PLUGGED_USB;
    }

}
