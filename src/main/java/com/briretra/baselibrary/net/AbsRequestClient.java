/*
 * Contract for a client that runs a request: one generic entry taking Object, plus typed overloads
 * for an Apache HttpUriRequest and an OkHttp Request.
 */
package com.briretra.baselibrary.net;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 描述:请求网络
 */
public interface AbsRequestClient {

    public Object execute(Object request) throws Exception;

    public HttpResponse execute(HttpUriRequest request) throws ClientProtocolException, IOException ;

    public Response execute(Request request) throws IOException ;

}
