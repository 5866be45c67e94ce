/*
 * Lazily created singleton holding one OkHttpClient for the library, and OkApacheClient272 wraps
 * this same instance. Only the OkHttp Request path does work: it runs the call synchronously on
 * the caller's thread and returns the Response.
 */
package com.briretra.baselibrary.net;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 描述:okhttp的请求
 */
public class OkHttpClient272 implements AbsRequestClient {

    private static volatile OkHttpClient272 instance;//单例

    private OkHttpClient okHttpClient;//okhttp

    /**
     * 单例
     */
    public static OkHttpClient272 getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field lets a thread see a fully built instance
            // without locking, and the second check stops two threads that both saw null from each
            // building one.
            synchronized (LightTask.class) {
                if (instance == null) {
                    instance = new OkHttpClient272();
                }
            }
        }
        return instance;
    }

    private OkHttpClient272() {

        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }

    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
    @Override
    public Object execute(Object request) throws Exception {
        // Any other type throws ClassCastException.
        return execute((Request)request);
    }

    @Override
    public HttpResponse execute(HttpUriRequest request) throws ClientProtocolException, IOException {
        return null;
    }

    /**
     * 执行网络请求
     */
    @Override
    public Response execute(Request request) throws IOException {
        if (okHttpClient != null) {
            return okHttpClient.newCall(request).execute();
        }
        return null;
    }
}
