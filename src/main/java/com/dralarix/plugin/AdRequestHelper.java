package com.dralarix.plugin;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRequestHelper {
    public static final String baseUrl = PluginConstants.BASE_URL;

    public static Object[] packListResult(Tagged type, List products, int code, String msg) {
        return AdRequestHelper.buildListResult(type, products, code, msg);
    }

    public static Object[] buildListResult(Tagged type, List<AdData> products, int code, String msg) {
        return new Object[] {type, products, code, msg};
    }

    public static Object[] packDataResult(Marker2 viewWeakRef, StringPair info, int succeed, String errorMsg) {
        return AdRequestHelper.buildDataResult(viewWeakRef, info, succeed, errorMsg);
    }

    public static Object[] buildDataResult(Marker2 viewWeakRef, StringPair info, int succeed, String errorMsg) {
        return new Object[] {viewWeakRef, info, succeed, errorMsg};
    }

    public static Object[] parseListResponse(Tagged type, String body) {
        Object[] ret = null;
        try {
            JSONObject _jResp = new JSONObject(body);
            int code = _jResp.optInt(PluginConstants.KEY_CODE, -1);
            String msg = _jResp.optString(PluginConstants.KEY_MESSAGE);
            if (code == 0) {
                JSONArray ds = _jResp.optJSONArray(PluginConstants.KEY_DATA);
                if (ds != null) {
                    List<AdData> products = new ArrayList<>();
                    int dsLen = ds.length();
                    for (int i = 0; i < dsLen; ++i) {
                        JSONObject d = ds.optJSONObject(i);
                        if (d != null) {
                            products.add(AdData.parse(d));
                        }
                    }
                    ret = buildListResult(type, products, 0, msg);
                } else {
                    ret = buildListResult(type, null, 100001, msg);
                }
            } else {
                ret = buildListResult(type, null, code, msg);
            }
        } catch (Exception e) {
            ret = buildListResult(type, null, 100003, e.getMessage());
        }
        return ret;
    }

    public static Object[] parseDataResponse(Marker2 viewWeakRef, String body) {
        Object[] ret = null;
        try {
            JSONObject _jResp = new JSONObject(body);
            if (_jResp.optInt("ret") == 0) {
                JSONObject retData = _jResp.optJSONObject("data");
                if (retData != null) {
                    StringPair info = new StringPair();
                    info.key = retData.optString(PluginConstants.PAIR_KEY, null);
                    info.value = retData.optString(PluginConstants.PAIR_VALUE, null);

                    ret = buildDataResult(viewWeakRef, info, 0, "success");
                } else {
                    ret = buildDataResult(viewWeakRef, null, 2, "data is null");
                }
            } else {
                String msg = "1";
                ret = buildDataResult(viewWeakRef, null, 1, msg);
            }
        } catch (Exception e) {
            ret = buildDataResult(viewWeakRef, null, 3, e.getMessage());
        }
        return ret;
    }

    /**
     * Own-ad list request of AdLoader2: the answer comes back through its onListResult.
     */
    public static void requestList(String url, Tagged callback) {
        new AsyncTask<Object, Void, Object>() {
            @Override
            protected Object doInBackground(Object... args) {
                Tagged callback = (Tagged) args[1];
                DiskCacheEntry _connReq = null;
                try {
                    _connReq = DiskCacheEntry.get((String) args[0]).configure().timeout(SensorHelper.requestTimeout).useCaches(false);
                    int code = _connReq.code();
                    return code == 200 ? parseListResponse(callback, _connReq.body()) : packListResult(callback, null, code, "http error");
                } catch (Exception e) {
                    return packListResult(callback, null, 100004, e.getMessage());
                } finally {
                    if (_connReq != null) {
                        _connReq.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(Object o) {
                Object[] obj = (Object[]) o;
                ((AdLoader2) obj[0]).onListResult((List<AdData>) obj[1], (int) obj[2], (String) obj[3]);
            }
        }.executeOnExecutor(SensorHelper.singleExecutor, url, callback);
    }

    public static void requestGet(String url, Marker2 callback) {
        new AsyncTask<Object, Void, Object>() {
            @Override
            protected Object doInBackground(Object... args) {
                String url = (String) args[0];
                Marker2 callback = (Marker2) args[1];
                Object ret = null;
                DiskCacheEntry _connReq = null;
                try {
                    _connReq = DiskCacheEntry.get(url).configure().timeout(SensorHelper.requestTimeout).useCaches(false);
                    int code = _connReq.code();
                    if (code == 200) {
                        String body = _connReq.body();
                        ret = parseDataResponse(callback, body);
                    } else {
                        String msg = "http error";
                        ret = packDataResult(callback, null, code, msg);
                    }
                } catch (Exception e) {
                    ret = packDataResult(callback, null, 4, e.getMessage());
                } finally {
                    if (_connReq != null) {
                        _connReq.disconnect();
                    }
                }
                return ret;
            }

            @Override
            protected void onPostExecute(Object o) {
                Object[] obj = (Object[]) o;
                AdLoader2.NativeAdWrapper callback = (AdLoader2.NativeAdWrapper) obj[0];
                int succeed = (int) obj[2];
                if (succeed == 0) {
                    StringPair data = (StringPair) obj[1];
                    callback.onClickInfo(data);
                } else {
                    String errorMsg = (String) obj[3];
                    callback.reportError(succeed, errorMsg);
                }
            }
        }.executeOnExecutor(SensorHelper.singleExecutor, url, callback);
    }

    public static void requestAll(TrackingUrls urls) {
        new AsyncTask<TrackingUrls, Object, Object>() {
            @Override
            protected Object doInBackground(TrackingUrls... args) {
                Object ret = null;
                TrackingUrls urls = args[0];
                List<String> urls2 = urls.messages;
                if (urls2 != null) {
                    for (String url : urls2) {
                        DiskCacheEntry _connReq = null;
                        try {
                            _connReq = DiskCacheEntry.get(url).configure().timeout(SensorHelper.requestTimeout);
                            _connReq.code();
                        } catch (Exception e) {
                        } finally {
                            if (_connReq != null) {
                                _connReq.disconnect();
                            }
                        }
                    }
                }
                return ret;
            }
        }.executeOnExecutor(SensorHelper.cacheExecutor, urls);
    }


    public static void sendPost(AdConfig2 adConfig) {
        new AsyncTask<AdConfig2, Object, Object>() {
            @Override
            protected Object doInBackground(AdConfig2... args) {
                Object ret = null;
                DiskCacheEntry _connReq = null;
                AdConfig2 adConfig = args[0];
                String url = adConfig.getUrl();
                String dataForSend = adConfig.description;
                try {
                    _connReq = DiskCacheEntry.post(url).configure().timeout(SensorHelper.requestTimeout).send(dataForSend);
                    int succeed = _connReq.code();

                    if (succeed == 200) {
                        _connReq.body();
                    }
                } catch (Exception e) {
                } finally {
                    if (_connReq != null) {
                        _connReq.disconnect();
                    }
                }
                return ret;
            }
        }.executeOnExecutor(SensorHelper.cacheExecutor, adConfig);
    }
}
