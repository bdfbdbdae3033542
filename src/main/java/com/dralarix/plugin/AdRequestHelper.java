/*
 * Runs the plugin's HTTP requests on background executors and delivers the outcome back through
 * AsyncTask's main-thread onPostExecute. requestList and requestGet fetch JSON, parse it with
 * parseListResponse or parseDataResponse, and hand a [callback, payload, code, message] array to
 * onPostExecute. onPostExecute casts the callback to a concrete loader type, so callers must pass
 * that type. requestAll and sendPost are fire-and-forget: they discard status, body and errors.
 * List failures use codes 100001 and above, click-info failures use 1 to 4, and a non-200 HTTP
 * status is passed through as the code itself.
 */
package com.dralarix.plugin;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRequestHelper {
    public static final String ownAdsUrl = PluginConstants.OWN_ADS_URL;

    /**
     * Takes a raw List and forwards it unchecked. onPostExecute reads the array by position: 0
     * callback, 1 payload, 2 code, 3 message.
     */
    public static Object[] packListResult(AdListCallback callback, List ads, int code, String msg) {
        return AdRequestHelper.buildListResult(callback, ads, code, msg);
    }

    public static Object[] buildListResult(AdListCallback callback, List<AdData> ads, int code, String msg) {
        return new Object[] {callback, ads, code, msg};
    }

    public static Object[] packDataResult(ClickInfoCallback callback, StringPair info, int code, String errorMsg) {
        return AdRequestHelper.buildDataResult(callback, info, code, errorMsg);
    }

    public static Object[] buildDataResult(ClickInfoCallback callback, StringPair info, int code, String errorMsg) {
        return new Object[] {callback, info, code, errorMsg};
    }

    /**
     * A missing code is read as -1, so it is never taken for success. Code 0 without the data
     * array yields 100001, a body that fails to parse yields 100003 with the exception message,
     * and any other server code is passed through with the server's message.
     */
    public static Object[] parseListResponse(AdListCallback callback, String body) {
        Object[] ret = null;
        try {
            JSONObject json = new JSONObject(body);
            int code = json.optInt(PluginConstants.KEY_CODE, -1);
            String msg = json.optString(PluginConstants.KEY_MESSAGE);
            if (code == 0) {
                JSONArray adList = json.optJSONArray(PluginConstants.KEY_DATA);
                if (adList != null) {
                    List<AdData> ads = new ArrayList<>();
                    // Array entries that are not JSON objects are skipped instead of failing the
                    // whole list, so a three-element array holding one string yields two ads. The
                    // result code is still 0 even if the list ends up empty.
                    int adCount = adList.length();
                    for (int i = 0; i < adCount; ++i) {
                        JSONObject item = adList.optJSONObject(i);
                        if (item != null) {
                            ads.add(AdData.parse(item));
                        }
                    }
                    ret = buildListResult(callback, ads, 0, msg);
                } else {
                    ret = buildListResult(callback, null, 100001, msg);
                }
            } else {
                ret = buildListResult(callback, null, code, msg);
            }
        } catch (Exception e) {
            ret = buildListResult(callback, null, 100003, e.getMessage());
        }
        return ret;
    }

    /**
     * Unlike parseListResponse, a missing "ret" reads as 0 and counts as success. On success the
     * StringPair key holds the KEY_CLICK_ID value and the value holds the KEY_DEST_LINK value.
     * Code 2 means there is no data object, 1 a nonzero ret, and 3 a parse failure.
     */
    public static Object[] parseDataResponse(ClickInfoCallback callback, String body) {
        Object[] ret = null;
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("ret") == 0) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    StringPair info = new StringPair();
                    // The null fallback keeps absent fields null instead of turning them into
                    // empty strings.
                    info.key = data.optString(PluginConstants.KEY_CLICK_ID, null);
                    info.value = data.optString(PluginConstants.KEY_DEST_LINK, null);

                    ret = buildDataResult(callback, info, 0, "success");
                } else {
                    ret = buildDataResult(callback, null, 2, "data is null");
                }
            } else {
                ret = buildDataResult(callback, null, 1, "1");
            }
        } catch (Exception e) {
            ret = buildDataResult(callback, null, 3, e.getMessage());
        }
        return ret;
    }

    /**
     * Own-ad list request of OwnAdLoader: the answer comes back through its onListResult.
     */
    public static void requestList(String url, AdListCallback callback) {
        new AsyncTask<Object, Void, Object>() {
            @Override
            protected Object doInBackground(Object... args) {
                // The varargs order matches the executeOnExecutor call below: args[0] is the URL
                // and args[1] the callback.
                AdListCallback callback = (AdListCallback) args[1];
                UrlConnectionRequest request = null;
                try {
                    request = UrlConnectionRequest.get((String) args[0]).configure().timeout(SensorHelper.requestTimeout).useCaches(false);
                    int code = request.code();
                    // Only HTTP 200 is parsed. Any other status, for example 404, becomes the
                    // result code with the message "http error".
                    return code == 200 ? parseListResponse(callback, request.body()) : packListResult(callback, null, code, "http error");
                } catch (Exception e) {
                    // Network or I/O failures map to 100004, which keeps them apart from 100003,
                    // used for a body that fails to parse.
                    return packListResult(callback, null, 100004, e.getMessage());
                } finally {
                    // The connection is released on every path, whether the body was read or an
                    // exception was thrown.
                    if (request != null) {
                        request.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(Object o) {
                // Runs on the main thread. The callback passed to requestList must be an
                // OwnAdLoader, or this cast throws. The unchecked List cast relies on slot 1
                // having been built from AdData or being null.
                Object[] result = (Object[]) o;
                ((OwnAdLoader) result[0]).onListResult((List<AdData>) result[1], (int) result[2], (String) result[3]);
            }
        }.executeOnExecutor(SensorHelper.singleExecutor, url, callback);
    }

    /**
     * Fetches click info for one native ad. Unlike requestList, success and failure go to separate
     * callback methods.
     */
    public static void requestGet(String url, ClickInfoCallback callback) {
        new AsyncTask<Object, Void, Object>() {
            @Override
            protected Object doInBackground(Object... args) {
                String url = (String) args[0];
                ClickInfoCallback callback = (ClickInfoCallback) args[1];
                Object ret = null;
                UrlConnectionRequest request = null;
                try {
                    request = UrlConnectionRequest.get(url).configure().timeout(SensorHelper.requestTimeout).useCaches(false);
                    int code = request.code();
                    if (code == 200) {
                        ret = parseDataResponse(callback, request.body());
                    } else {
                        ret = packDataResult(callback, null, code, "http error");
                    }
                } catch (Exception e) {
                    // Exceptions map to code 4, beside codes 1 to 3 used by parseDataResponse.
                    ret = packDataResult(callback, null, 4, e.getMessage());
                } finally {
                    if (request != null) {
                        request.disconnect();
                    }
                }
                return ret;
            }

            @Override
            protected void onPostExecute(Object o) {
                Object[] result = (Object[]) o;
                // The ClickInfoCallback given to requestGet must be an
                // OwnAdLoader.NativeAdWrapper, or this cast throws.
                OwnAdLoader.NativeAdWrapper callback = (OwnAdLoader.NativeAdWrapper) result[0];
                int code = (int) result[2];
                // Only code 0 carries a StringPair. Every other code, including an HTTP status
                // such as 500, goes to reportError with its message.
                if (code == 0) {
                    callback.onClickInfo((StringPair) result[1]);
                } else {
                    callback.reportError(code, (String) result[3]);
                }
            }
        }.executeOnExecutor(SensorHelper.singleExecutor, url, callback);
    }

    /**
     * Hits each tracking URL in turn on the cache executor. One failing URL does not stop the
     * rest, and a null list sends nothing.
     */
    public static void requestAll(TrackingUrls urls) {
        new AsyncTask<TrackingUrls, Object, Object>() {
            @Override
            protected Object doInBackground(TrackingUrls... args) {
                Object ret = null;
                TrackingUrls urls = args[0];
                List<String> urlList = urls.urls;
                if (urlList != null) {
                    for (String url : urlList) {
                        UrlConnectionRequest request = null;
                        try {
                            request = UrlConnectionRequest.get(url).configure().timeout(SensorHelper.requestTimeout);
                            // The status is requested and then discarded, so a non-200 reply is
                            // handled the same as success.
                            request.code();
                        } catch (Exception e) {
                        } finally {
                            if (request != null) {
                                request.disconnect();
                            }
                        }
                    }
                }
                return ret;
            }
        }.executeOnExecutor(SensorHelper.cacheExecutor, urls);
    }


    /**
     * Posts the entry's content to its URL on the cache executor. The response body is read only
     * on 200 and then dropped, and errors are swallowed, so the caller never learns the outcome.
     */
    public static void sendPost(PostbackEntry adConfig) {
        new AsyncTask<PostbackEntry, Object, Object>() {
            @Override
            protected Object doInBackground(PostbackEntry... args) {
                Object ret = null;
                UrlConnectionRequest request = null;
                PostbackEntry adConfig = args[0];
                String url = adConfig.getUrl();
                String content = adConfig.content;
                try {
                    request = UrlConnectionRequest.post(url).configure().timeout(SensorHelper.requestTimeout).send(content);
                    int code = request.code();

                    if (code == 200) {
                        request.body();
                    }
                } catch (Exception e) {
                } finally {
                    if (request != null) {
                        request.disconnect();
                    }
                }
                return ret;
            }
        }.executeOnExecutor(SensorHelper.cacheExecutor, adConfig);
    }
}
