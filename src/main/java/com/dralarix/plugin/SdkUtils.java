/*
 * Static helpers for the plugin: string encryption and hashing, permission-gated device and
 * network lookups, intent launching, download lookups, and building an AdCore from an AdConfig.
 * Most methods catch their own exceptions and return null, false, an empty string or a default
 * code instead of throwing. The static session counters are shared state that toJsonString
 * serializes. createAd and dispatchAdResult work as a pair: the first builds the AdCore, and the
 * second attaches its items before start is called.
 */
package com.dralarix.plugin;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class SdkUtils {

    public static String userId;

    public static String deviceIdFallback;

    /**
     * These counters are what toJsonString writes out; no method here assigns them.
     */
    public static long sessionStartTime;

    public static long sessionEndTime;

    public static int adWidth;

    public static int adHeight;

    public static int networkType;

    public static int screenOrientation;

    public static long lastRequestTime;

    public static int retryCount;

    public static int errorCount;

    public static String aesEncrypt(String key, String data) {
        String base64Text = null;
        try {
            // Only a 16-character key is accepted; any other length, a null key or null data
            // leaves the result null.
            if (key != null && key.length() == 16 && data != null) {

                byte[] keyBytes = key.getBytes();
                byte[] rawBytes = data.getBytes();

                SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
                // The key bytes also serve as the CBC initialization vector, so decryption needs
                // only the key.
                IvParameterSpec iv = new IvParameterSpec(keyBytes);

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

                byte[] encrypted = cipher.doFinal(rawBytes);
                // NO_WRAP keeps the Base64 text on one line with no trailing newline.
                encrypted = Base64.encode(encrypted, Base64.NO_WRAP);
                base64Text = new String(encrypted);
                return base64Text;
            }
        } catch (Exception ignored) {
        }
        return base64Text;

    }

    public static String md5Hex(String data) {
        String md5Text = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data.getBytes());
            // Sign 1 makes BigInteger treat the digest as unsigned, and the 032 width pads with
            // leading zeros, so a digest starting with byte 0x0f still gives 32 hex digits
            // beginning "0f"; null data throws inside the try and leaves "".
            md5Text = String.format("%1$032x", new BigInteger(1, digest.digest()));
        } catch (Exception ignored) {
        }
        return md5Text;
    }

    public static boolean canOpenUri(Context ctx, String uri) {
        boolean result = true;
        if (TextUtils.isEmpty(uri)) {
            result = false;
        } else {
            try {
                Intent intent = Intent.parseUri(uri, 0);
                // A URI that fails to parse, or that no activity can handle, yields false.
                ResolveInfo info = ctx.getPackageManager().resolveActivity(intent, 0);
                if (info == null) {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    public static byte getStorageStatus(Context ctx) {
        // Results: -1 when storage is not mounted, 1 when mounted with write permission, 0 when
        // mounted without it on KitKat or later, and -1 when mounted without it on earlier
        // releases.
        byte storageStatus = (byte) -1;
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            if (ctx.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                storageStatus = (byte) 1;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    storageStatus = (byte) 0;
                } else {
                    storageStatus = (byte) -1;
                }
            }
        }
        return storageStatus;
    }

    public static String getLocalIpAddress() {
        String anyAddress = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // The first address in enumeration order that is neither loopback nor
                    // link-local wins, and it may be IPv4 or IPv6; null comes back if none
                    // qualifies or the lookup throws.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();

                    }
                }
            }
        } catch (Exception ignored) {
        }
        return anyAddress;
    }

    public static int mapPlatformCode(int code) {
        // Three specific codes become 4; every other code passes through unchanged.
        switch (code) {

            case 16777220:

            case 33554434:

            case 50331653:
                code = 4;
                break;
        }
        return code;
    }

    public static String toJsonString() {
        String jsonText = null;
        try {
            JSONObject jo = new JSONObject();
            jo.put(Constants.COL_SESSION_START_TIME, sessionStartTime);
            jo.put(Constants.COL_SESSION_END_TIME, sessionEndTime);
            jo.put(Constants.COL_AD_WIDTH, adWidth);
            jo.put(Constants.COL_AD_HEIGHT, adHeight);
            jo.put(Constants.COL_NETWORK_TYPE, networkType);
            jo.put(Constants.COL_SCREEN_ORIENTATION, screenOrientation);
            jo.put(Constants.COL_LAST_REQUEST_TIME, lastRequestTime);
            jo.put(Constants.COL_RETRY_COUNT, retryCount);
            jo.put(Constants.COL_ERROR_COUNT, errorCount);
            // If JSONObject throws, the stack trace is printed and null is returned.
            jsonText = jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonText;
    }

    public static void initSdkSafely(Context ctx) {
        try {
            SensorHelper.init(ctx);
        } catch (Exception ignored) {
        }
    }

    public static String getDeviceId(Context ctx) {
        String deviceId;
        try {
            if (ctx.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                // The telephony ID goes through buildDeviceId, so an empty one is replaced by a
                // synthetic ID; without READ_PHONE_STATE, or on any exception, the result is null.
                deviceId = buildDeviceId(tm.getDeviceId());
            } else {
                deviceId = null;
            }
        } catch (Exception e) {
            deviceId = null;
        }
        return deviceId;
    }

    public static String buildDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            try {
                StringBuilder sb = new StringBuilder();
                // The synthetic ID is "35" followed by thirteen digits, each the length modulo 10
                // of a Build field; a BRAND of "google" (length 6) gives the digit 6. The result
                // is a 15-character string that stays the same for a given build.
                sb.append("35");
                sb.append(Build.BOARD.length() % 10);
                sb.append(Build.BRAND.length() % 10);
                sb.append(Build.CPU_ABI.length() % 10);
                sb.append(Build.DEVICE.length() % 10);
                sb.append(Build.DISPLAY.length() % 10);
                sb.append(Build.HOST.length() % 10);
                sb.append(Build.ID.length() % 10);
                sb.append(Build.MANUFACTURER.length() % 10);
                sb.append(Build.MODEL.length() % 10);
                sb.append(Build.PRODUCT.length() % 10);
                sb.append(Build.TAGS.length() % 10);
                sb.append(Build.TYPE.length() % 10);
                sb.append(Build.USER.length() % 10);
                deviceId = sb.toString();
            } catch (Exception e) {
                deviceId = null;
            }
        }
        return deviceId;
    }

    public static String getSubscriberId(Context ctx) {
        String subscriberId;
        try {
            if (ctx.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                // Same permission gate as getDeviceId, but the value is returned as is, with no
                // synthetic fallback.
                subscriberId = tm.getSubscriberId();
            } else {
                subscriberId = null;
            }
        } catch (Exception e) {
            subscriberId = null;
        }
        return subscriberId;
    }

    public static boolean openUrl(Context ctx, String url) {
        boolean isOK = false;
        try {
            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);

            intent.setData(Uri.parse(url));

            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context; true only means
            // startActivity did not throw.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            isOK = true;
        } catch (Exception ignored) {
        }
        return isOK;
    }

    public static Uri getDownloadedUri(Context ctx, long id) {
        Uri downloadedFileUri = null;
        try {
            DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm != null) {
                // From Android M on, the successful download is looked up by ID and its
                // COLUMN_LOCAL_URI is read; earlier releases ask DownloadManager for the URI
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);

                    Cursor cursor = null;
                    try {
                        cursor = dm.query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                            String uriString = cursor.getString(uriIndex);
                            if (!TextUtils.isEmpty(uriString)) {
                                downloadedFileUri = Uri.parse(uriString);
                            }
                        }
                    } finally {
                        // The cursor is closed whether or not reading it throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    downloadedFileUri = dm.getUriForDownloadedFile(id);
                }
            }
        } catch (Exception ignored) {
        }
        return downloadedFileUri;
    }

    public static boolean launchApp(Context ctx, String packageName) {

        boolean isOK = false;
        try {
            PackageManager manager = ctx.getPackageManager();
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setPackage(packageName);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Resolving the package's launcher activity first gives false when the package is
            // absent or has no launcher entry, instead of letting startActivity fail.
            ResolveInfo info = manager.resolveActivity(launchIntent, 0);
            if (info != null) {
                Intent intent = new Intent();
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ctx.startActivity(intent);
                isOK = true;
            }
        } catch (Exception e) {
        }
        return isOK;
    }

    public static AdController createAd(Context context, AdContainer container, AdConfig adConfig) {
        try {
            // An AdCore is built only when block rules with a non-null rule list, or a track
            // config, are present; otherwise, or if adConfig is null and the check throws, null is
            // returned.
            boolean hasBlockRules = adConfig.blockRules != null && adConfig.blockRules.rules != null;
            boolean hasTrackConfig = adConfig.trackConfig != null;
            if (hasBlockRules || hasTrackConfig) {

                AdCore ad = new AdCore();

                AdRequestHolder holder = new AdRequestHolder();
                holder.adConfig = adConfig;
                try {
                    ad.context = context;
                    ad.container = container;
                    ad.holder = holder;
                } catch (Exception ignored) {
                }

                // Items are added before start, so the core starts with its overlay and view items
                // already in place.
                dispatchAdResult(context, ad, holder);
                ad.start(context);
                return ad;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void dispatchAdResult(Context context, AdController ad, AdRequestHolder holder) {
        try {
            boolean hasBlockRules = holder.adConfig.blockRules != null && holder.adConfig.blockRules.rules != null;
            boolean hasTrackConfig = holder.adConfig.trackConfig != null;

            // With both settings present, the LogoOverlayAd is added before the ViewAdItem; an
            // AdController that is not an AdCore makes the cast throw, and the exception is
            // swallowed.
            if (hasBlockRules) {
                LogoOverlayAd overlayAd = new LogoOverlayAd();
                overlayAd.init(context, holder);
                ((AdCore) ad).addItem(context, overlayAd);
            }
            if (hasTrackConfig) {
                ViewAdItem viewItem = new ViewAdItem();
                viewItem.init(context, holder);
                ((AdCore) ad).addItem(context, viewItem);
            }
        } catch (Exception ignored) {
        }

    }
}
