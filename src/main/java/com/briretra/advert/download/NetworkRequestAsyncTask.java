/*
 * Runs a single GET on the AsyncTask background thread and returns the body as text. A subclass or
 * anonymous instance receives the result in onPostExecute on the main thread. Only the first
 * argument passed to execute is used.
 */
package com.briretra.advert.download;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the url given to execute and hands the response body to onPostExecute, or null when the
 * request fails or the server does not answer 200.
 */
public class NetworkRequestAsyncTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "NetworkRequestAsyncTask";
    /**
     * Used for both connecting and reading, so a stalled server ends in an IOException after about
     * 10 s; it is logged and gives null.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // getResponseCode sends the request; any status other than 200, even another 2xx,
            // gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "request failed: " + params[0], e);
            return null;
        } finally {
            // Runs on every return path, including the early non-200 return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
