/*
 * Lazily created singleton that wraps the shared OkHttpClient from OkHttpClient272 in an
 * OkApacheClient, so Apache HttpClient requests run over OkHttp. Only the HttpUriRequest path does
 * work, and the generic entry casts to it.
 */
package com.briretra.baselibrary.net;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.apache.OkApacheClient;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 描述:okhttp的Apache封装
 */
public class OkApacheClient272 implements AbsRequestClient {

    private static volatile OkApacheClient272 instance;//单例

    private OkApacheClient okApacheClient;//okhttp的Apache封装

    /**
     * 单例
     */
    public static OkApacheClient272 getInstance() {
        if (instance == null) {
            // The lock is LightTask's class object, the same one OkHttpClient272 uses. The
            // constructor's nested getInstance call re-enters it, which Java monitors allow.
            synchronized (LightTask.class) {
                if (instance == null) {
                    instance = new OkApacheClient272();
                }
            }
        }
        return instance;
    }

    private OkApacheClient272() {

        if (okApacheClient == null) {
            // Both singletons therefore share one OkHttpClient.
            okApacheClient = new OkApacheClient(OkHttpClient272.getInstance().getOkHttpClient());
        }

    }

    public OkApacheClient getOkApacheClient() {
        return okApacheClient;
    }

    @Override
    public Object execute(Object request) throws Exception {
        // A request of any other type throws ClassCastException.
        return execute((HttpUriRequest) request);
    }


    @Override
    public HttpResponse execute(HttpUriRequest request) throws ClientProtocolException, IOException {
        if (okApacheClient != null) {
            return okApacheClient.execute(request);
        }
        return null;
    }

    @Override
    public Response execute(Request request) throws IOException {
        return null;
    }
}
