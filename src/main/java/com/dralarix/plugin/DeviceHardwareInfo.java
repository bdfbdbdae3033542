/*
 * Reads hardware identifiers for device reports: the supported ABI list, the phone's IMEI when the
 * phone-state permission is held, and the MAC address of a named network interface. The IMEI and
 * MAC readers swallow exceptions and return null or a fallback instead.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

public class DeviceHardwareInfo implements StringKeys {
    /**
     * From Lollipop on, joins every supported ABI with commas, e.g. arm64-v8a,armeabi-v7a; older
     * releases give the primary and secondary ABI.
     */
    public static String getAbiList() {
        StringBuilder abiBuilder = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int abiCount = Build.SUPPORTED_ABIS.length;
            for (int index = 0; index < abiCount; index++) {
                if (index > 0) abiBuilder.append(",");
                abiBuilder.append(Build.SUPPORTED_ABIS[index]);
            }
        } else {
            abiBuilder.append(Build.CPU_ABI);
            abiBuilder.append(",").append(Build.CPU_ABI2);
        }
        return abiBuilder.toString();
    }

    public static String getImei(Context context) {
        // Checked first so that a missing permission yields null without calling into telephony.
        boolean permissionGranted = context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        try {
            if (permissionGranted) {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(StringKeys.encodedValueZ0);
                // Android O added getImei; older releases only offer getDeviceId.
                return telephony != null ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony.getImei() : telephony.getDeviceId()) : null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getMacAddress() {
        String macAddress = null;
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(StringKeys.encodedValueQ0);
            if (networkInterface != null) {
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (hardwareAddress != null && hardwareAddress.length > 0) {
                    StringBuilder formatted = new StringBuilder();
                    for (int index = 0; index < hardwareAddress.length; ++index) {
                        if (index != 0) formatted.append(':');
                        // Masking with 255 turns a signed byte into 0..255 and a single digit is
                        // padded, so byte 0x0A becomes 0a, then 0A after upper-casing.
                        String hexPart = Integer.toHexString(hardwareAddress[index] & 255);
                        if (hexPart.length() == 1) {
                            hexPart = "0" + hexPart;
                        }
                        formatted.append(hexPart);
                    }
                    macAddress = formatted.toString();
                }
            }
        } catch (Exception ignored) {
        }
        // Falls back to a StringKeys constant when the interface or its address is unavailable.
        return macAddress == null ? StringKeys.encodedValueR0 : macAddress.toUpperCase();
    }
}
