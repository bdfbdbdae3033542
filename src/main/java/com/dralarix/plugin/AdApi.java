/*
 * Builds, encrypts and sends the ad plugin's HTTP traffic: one ad-fetch request whose JSON reply
 * becomes grouped ad configs for a listener, plus fire-and-forget reports, log messages and device
 * uploads. Every payload starts from a DeviceInfo JSON object or similar, is AES-encrypted through
 * SdkUtils, and is sent off the calling thread by an AsyncTask, ReportTask or raw Thread. The
 * fetch path hands its outcome from the background thread to the main thread as an Object array
 * built by packResult and read by index in onPostExecute. Nearly every step swallows its
 * exceptions, so failures end in silence or an error code, never a thrown exception.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dralarix.zenridex.FusionAdSDK;
import com.dralarix.zenridex.FusionNative;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless static helpers; callers need no instance and no setup order.
 */
public class AdApi {

    /**
     * Every endpoint URL is this prefix with a path appended.
     */
    public static final String baseUrl = PluginConstants.BASE_URL;

    /**
     * Returns at once; the listener is called later on the main thread with either the ad groups
     * or an error code.
     */
    public static void fetchAds(Context context, AdConfig adConfig, AdLoadListener listener) {
        try {
            final String url = baseUrl + PluginConstants.PATH_FETCH_ADS;
            // The outer values go in as params in a fixed order (context, url, config, listener)
            // that the casts below depend on.
            new AsyncTask<Object, Void, Object[]>() {

                @Override
                public Object[] doInBackground(Object[] params) {
                    Context context = (Context) params[0];
                    String url = (String) params[1];
                    AdConfig adConfig = (AdConfig) params[2];
                    AdLoadListener listener = (AdLoadListener) params[3];
                    UrlConnectionRequest request = null;
                    Object[] result = null;
                    try {
                        JSONObject dataObj = new DeviceInfo(context, adConfig.placementId).toJson();
                        // Optional fields are wrapped so a failure adding one still lets the
                        // request go out with the fields added so far.
                        try {
                            putField(dataObj, "ext", adConfig.traceId);
                            putField(dataObj, "userId", adConfig.requestId);
                            // Style and screen type are only sent when positive, so 0 or negative
                            // values leave the keys out.
                            if (adConfig.adStyle > 0) {
                                dataObj.put("adType", adConfig.adStyle);
                            }
                            if (adConfig.screenType > 0) {
                                dataObj.put("screenType", adConfig.screenType);
                            }
                        } catch (Exception e) {
                        }
                        // The whole payload travels as one encrypted, URL-encoded query parameter
                        // named data.
                        String encoded = "?data=" +
                                URLEncoder.encode(SdkUtils.aesEncrypt("YOUR_AES_KEY_16B", dataObj.toString()));
                        request = UrlConnectionRequest.get(url + encoded).configure();
                        int code = request.code();
                        // A non-200 status, e.g. 500, is passed to the listener as the error code
                        // itself, so error codes mix HTTP statuses, server codes and the local
                        // 10000x codes.
                        if (code == HttpURLConnection.HTTP_OK) {
                            result = parseResponse(listener, request.body(), adConfig);
                        } else {
                            result = packResult(listener, null, code, "http server error");
                        }
                    } catch (Exception e) {
                        // Any exception, including a failed encryption or a connection error,
                        // becomes local code 100004.
                        result = packResult(listener, null, 100004, "网络异常");
                    } finally {
                        // Disconnecting in finally releases the connection on success and on every
                        // failure path.
                        if (request != null) {
                            request.disconnect();
                        }
                    }
                    return result;
                }

                @Override
                public void onPostExecute(Object[] result) {
                    AdLoadListener listener = (AdLoadListener) result[0];
                    int code = (Integer) result[2];
                    // Zero is reached only on the parse success path, so it alone means ads were
                    // loaded.
                    if (code == 0) {
                        listener.onAdsLoaded((List<List<AdConfig>>) result[1]);
                    } else {
                        listener.onLoadError(code, (String) result[3]);
                    }
                }
            }.executeOnExecutor(FusionNative.sSingleThreadExecutor, context, url, adConfig, listener);
        } catch (Exception e) {
        }
    }

    public static void putField(JSONObject dataObj, String key, String value) {
        putString(dataObj, key, value);
    }

    /**
     * Layout is fixed: index 0 listener, 1 config groups, 2 code, 3 message; onPostExecute reads
     * these positions directly.
     */
    public static Object[] packResult(AdLoadListener listener, List<List<AdConfig>> configs,
                                      int code, String msg) {
        return new Object[]{listener, configs, code, msg};
    }

    /**
     * Encryption runs on the calling thread; if report is null or encryption fails, the exception
     * is swallowed and nothing is sent.
     */
    public static void postReport(final AdConfig adConfig, final JSONObject report) {
        String url = baseUrl + PluginConstants.PATH_REPORT;
        try {
            new ReportTask(SdkUtils.aesEncrypt("YOUR_AES_KEY_16B", report.
                    toString())).execute(url, adConfig.adSourceKey);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null if the device info fails, otherwise a report with the fields added before any
     * failure; callers pass null on, where putString and postReport swallow the resulting errors.
     */
    public static JSONObject buildEventJson(Context context, int type, AdConfig adConfig) {
        JSONObject output = null;
        try {
            output = new DeviceInfo(context, adConfig.placementId).toJson();
            output.put("type", type);
            output.put("pass", adConfig.adSourceKey);
            output.put("plan", adConfig.actionUrl);
            output.put("callback", adConfig.extraJson);
            // putOpt skips null values, so status, area and verify are simply absent when unset.
            output.putOpt("status", adConfig.viewCode);
            output.putOpt("area", adConfig.visibleRectJson);
            // The fingerprint is attached only to type 3 events.
            if (type == 3) {
                output.putOpt("verify", adConfig.deviceFingerprint);
            }
            // putString with a null value removes the key, so an unset trace or request id is
            // omitted.
            putString(output, "ext", adConfig.traceId);
            putString(output, "userId", adConfig.requestId);
            putString(output, PluginConstants.KEY_SCENE_TAG, adConfig.sceneTag);
            putString(output, PluginConstants.KEY_CUSTOM_PARAMS, adConfig.customParams);
        } catch (Exception e) {
        }
        return output;
    }

    public static void reportEvent(Context context, int type, AdConfig adConfig) {
        postReport(adConfig, buildEventJson(context, type, adConfig));
    }


    public static void reportNative(Context context, AdConfig adConfig, int type, String title,
                                    String desc, String img, String icon) {
        JSONObject report = buildEventJson(context, type, adConfig);
        putString(report, "title", title);
        putString(report, "desc", desc);
        putString(report, "img", img);
        putString(report, "icon", icon);
        postReport(adConfig, report);
    }

    public static void reportSplashResult(Context context, AdConfig adConfig,
                                          HashMap<String, String> extra) {
        try {
            // Uses event type 1003; the entries from extra are added after the base fields, so a
            // key such as type in extra overwrites the base value.
            JSONObject report = buildEventJson(context, 1003, adConfig);
            if (extra != null && extra.size() > 0) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    putString(report, entry.getKey(), entry.getValue());
                }
            }
            postReport(adConfig, report);
        } catch (Exception e) {
        }
    }

    public static void reportFailure(Context context, int type, AdConfig adConfig, String reqFailCode, String reqFailMsg) {
        // Failure code and message are added as strings on top of the normal event fields.
        JSONObject report = buildEventJson(context, type, adConfig);
        putString(report, "reqFailCode", reqFailCode);
        putString(report, "reqFailMsg", reqFailMsg);
        postReport(adConfig, report);
    }

    public static void reportLoadSuccess(Context context, AdConfig adConfig) {
        JSONObject report = buildEventJson(context, 1002, adConfig);
        postReport(adConfig, report);
    }

    /**
     * Sends the stored timestamp at most once: it is read, then removed with a synchronous commit
     * before the upload is attempted, so a failed upload does not resend it later.
     */
    public static void reportGdtTimestamp(Context context) {
        String gdtTimestamp = null;
        try {
            gdtTimestamp = SharedPrefsHelper.getString(context, "_gdt_ts");
            SharedPrefsHelper.initPrefs(context);
            SharedPrefsHelper.prefs.edit().remove("_gdt_ts").commit();
        } catch (Exception e) {
        }
        try {
            // Nothing is sent when the value is missing, empty or could not be read.
            if (!TextUtils.isEmpty(gdtTimestamp)) {
                String appId = AdSdkManager.getChannelAppId();
                JSONObject report = new GdtTimestampInfo(context, appId, gdtTimestamp, 4, 16).toJson();
                String url = baseUrl + PluginConstants.PATH_GDT_TIMESTAMP;
                sendPost(url, report.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * A failure building the base device JSON aborts the upload entirely.
     */
    public static void uploadDeviceInfo(Context context) {
        JSONObject deviceJson = null;
        try {
            deviceJson = new DeviceInfo(context, null).toJson();
            putObject(deviceJson, PluginConstants.KEY_APP_ID, AdSdkManager.getChannelAppId());
            putObject(deviceJson, PluginConstants.KEY_SDK_TYPE, 300);
        } catch (Exception e) {
            return;
        }
        String userId = null;
        try {
            // Falls back to the temporary user id only when none is set and the SDK reports
            // version 2812 or higher; Throwable is caught so linkage errors, not just exceptions,
            // leave userId as it was and the upload continues.
            if (SdkUtils.userId == null && FusionAdSDK.getSdkVersion() >= 2812) {
                SdkUtils.userId = FusionNative.sTempUserId;
            }
            userId = SdkUtils.userId;
        } catch (Throwable e) {
        }
        try {
            // A null userId removes the key, so the device info is uploaded without it.
            putObject(deviceJson, "userId", userId);
            String url = baseUrl + PluginConstants.PATH_DEVICE_INFO;
            sendPost(url, deviceJson.toString());
        } catch (Exception e) {
        }

    }

    /**
     * Uses its own thread rather than an executor, so each call starts a new thread; the response
     * code is read and discarded.
     */
    public static void reportLog(final String message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = baseUrl + "/f/lg/v1";
                UrlConnectionRequest request = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    // putOpt drops any of the three shared fields that is null.
                    jsonObject.putOpt("pass", AdCopyConfig.pass);
                    jsonObject.putOpt("plan", AdCopyConfig.plan);
                    jsonObject.putOpt("callback", AdCopyConfig.callback);
                    jsonObject.put("data", message);
                    String encryptedData = SdkUtils.aesEncrypt("YOUR_AES_KEY_16B", jsonObject.toString());
                    String encodedData = URLEncoder.encode(encryptedData);
                    request = HttpRequestFactory.createPostRequest(url, 2000).send(encodedData);
                    request.code();
                } catch (Exception e) {
                } finally {
                    if (request != null) {
                        request.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Content is encrypted before the task starts; an encryption failure sends nothing.
     */
    public static void sendPost(String url, final String content) {
        try {
            final String encrypted = SdkUtils.aesEncrypt("YOUR_AES_KEY_16B", content);
            // execute uses AsyncTask's shared serial executor, so these posts queue behind other
            // default-executor tasks.
            new AsyncTask() {
                @Override
                public Object doInBackground(Object[] params) {
                    UrlConnectionRequest request = null;
                    String url = (String) params[0];
                    try {
                        request = UrlConnectionRequest.post(url).configure();
                        request.form("data", encrypted);
                        int code = request.code();
                        // The body is read on 200 and discarded; errors are ignored.
                        if (code == HttpURLConnection.HTTP_OK) {
                            request.body();
                        }
                    } catch (Exception e) {
                    } finally {
                        if (request != null) {
                            request.disconnect();
                        }
                    }

                    return null;
                }
            }.execute(url);
        } catch (Exception e) {
        }
    }

    /**
     * Same as putString but for any value type; a null or empty name is skipped, a null value
     * removes the key, and JSON errors are swallowed.
     */
    public static void putObject(JSONObject jsonObject, String name, Object value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                jsonObject.put(name, value);
            }
        } catch (Exception e) {
        }
    }

    public static void putString(JSONObject jsonObject, String name, String value) {
        try {
            if (!TextUtils.isEmpty(name)) {
                jsonObject.put(name, value);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns the reply into one list per inner array of sdks; for example
     * {"code":0,"sdks":[[a,b],[c]]} yields two groups of sizes 2 and 1, each built by
     * AdConfig.fromJson from the request config.
     */
    public static Object[] parseResponse(AdLoadListener listener, String body,
                                          AdConfig adConfig) {
        try {
            Object[] result = null;
            JSONObject root = new JSONObject(body);
            // A missing code reads as -1 and is reported with the server's msg, or an empty string
            // if absent.
            int code = root.optInt("code", -1);
            if (code == 0) {
                JSONArray sdksArray = root.optJSONArray("sdks");
                if (sdksArray != null) {
                    int size = sdksArray.length();
                    if (size > 0) {
                        List<List<AdConfig>> adConfigs = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            List<AdConfig> adConfigList = new ArrayList<AdConfig>();
                            // An element of sdks that is not an array throws here, and the whole
                            // reply becomes error 100003.
                            JSONArray array = sdksArray.getJSONArray(i);
                            int length = array.length();
                            for (int j = 0; j < length; j++) {
                                JSONObject obj = array.getJSONObject(j);
                                AdConfig config = AdConfig.fromJson(obj, adConfig);
                                adConfigList.add(config);
                            }
                            adConfigs.add(adConfigList);
                        }
                        result = packResult(listener, adConfigs, 0, "success");
                    } else {
                        // An empty sdks array gives 100001, a missing one 100002; an empty inner
                        // array still yields an empty group.
                        result = packResult(listener, null, 100001, "sdks is empty");
                    }
                } else {
                    result = packResult(listener, null, 100002, "sdks is null");
                }
            } else {
                result = packResult(listener, null, code, root.optString("msg"));
            }
            return result;
        } catch (Exception e) {
            return packResult(listener, null, 100003, "网络异常");
        }
    }

}
