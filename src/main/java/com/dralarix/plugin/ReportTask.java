/*
 * Posts the held data as a form field to the url in params[0] on a background thread, adds
 * params[1] as key when not empty, and returns the HTTP status code, or -1 when any step throws.
 */
package com.dralarix.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * Posts one encrypted report to the ad server: execute(url, adSourceKey).
 */
public class ReportTask extends AsyncTask<String, Void, Integer> {
    public final String data;

    public ReportTask(String data) {
        this.data = data;
    }

    @Override
    protected Integer doInBackground(String... params) {
        UrlConnectionRequest request = null;
        try {
            request = UrlConnectionRequest.post(params[0]).configure();
            request.form("data", data);
            if (params.length > 1 && !TextUtils.isEmpty(params[1])) {
                request.form("key", params[1]);
            }
            return request.code();
        } catch (Exception e) {
            return -1;
        } finally {
            // Runs on success and failure alike, so a created request is always disconnected.
            if (request != null) {
                request.disconnect();
            }
        }
    }
}
