/*
 * Static shortcuts that return the OkHttpClient and OkApacheClient held by the two singletons,
 * creating them on first use.
 */
package com.briretra.baselibrary.net;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.apache.OkApacheClient;

/**
 * 描述:获取网络请求客户端
 */
public class RequestClient {

    public static OkHttpClient getOkHttpClient(){
        return OkHttpClient272.getInstance().getOkHttpClient();
    }

    public static OkApacheClient getOkApacheClient(){
        return OkApacheClient272.getInstance().getOkApacheClient();
    }
}
