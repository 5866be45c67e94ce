/*
 * Small working replacement for com.netease.analytics.UploadHandler (NetEase DA analytics SDK),
 * written from its call sites in AnalyticsHandler: it POSTs the JSON it is given with
 * HttpURLConnection on the upload thread and reports the outcome to the AnalyticsHandler.
 */
package com.netease.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.analytics.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Upload worker of the DA tracker. Messages:
 * <ul>
 * <li>what 0, obj DATracker.Pair(json, url): POST json to url. On success the AnalyticsHandler
 * gets what 6 (delete the uploaded rows, then uploading = false), on failure what 7
 * (uploading = false).</li>
 * <li>what 1, obj the activation JSON: POST it to ACTIVATION_URL. On success the AnalyticsHandler
 * gets what 9 (mark activated); on failure nothing is sent, so it is tried again next time.</li>
 * </ul>
 * Any 2xx answer is a success. Timeouts come from DAConfig.getTimeout(); https connections use
 * DAConfig.getSslSocketFactory() when there is one.
 */
public class UploadHandler extends Handler {

    private static final String TAG = "UploadHandler";

    /**
     * Receiver for activations. The same placeholder as the event receiver in AnalyticsHandler.
     */
    static final String ACTIVATION_URL = "http://analytics.example/receiver";

    private final AnalyticsHandler analyticsHandler;

    public UploadHandler(AnalyticsHandler analyticsHandler, Looper looper) {
        super(looper);
        this.analyticsHandler = analyticsHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                DATracker.Pair upload = (DATracker.Pair) msg.obj;
                boolean uploaded = post((String) upload.first, (String) upload.second);
                analyticsHandler.sendEmptyMessage(uploaded ? 6 : 7);
                break;
            case 1:
                if (post((String) msg.obj, ACTIVATION_URL)) {
                    analyticsHandler.sendEmptyMessage(9);
                }
                break;
            default:
                Logger.info(TAG, "Can't handle this message: " + msg.what);
        }
    }

    /**
     * POSTs json (UTF-8) to url. Returns true for a 2xx answer.
     */
    private boolean post(String json, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            SSLSocketFactory sslSocketFactory = DAConfig.getInstance().getSslSocketFactory();
            if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            int timeout = (int) DAConfig.getInstance().getTimeout();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = json.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            Logger.info(TAG, "POST " + url + " answered " + code);
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Logger.warn(TAG, "POST " + url + " failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
