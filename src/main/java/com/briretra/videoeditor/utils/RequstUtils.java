package com.briretra.videoeditor.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 同步请求，须在子线程调用
 */
public class RequstUtils {

    /**
     * GETs the url with the given headers (may be null) and returns the body stream, or null when
     * the url is empty, the request fails or the status is not 200. The caller reads and closes it.
     */
    public static InputStream getStream(String url, Map<String, String> headers) {
        if (StringUtil.isNull(url)) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return null;
            }
            return connection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
