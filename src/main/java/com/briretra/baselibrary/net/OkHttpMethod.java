/*
 * Turns one RequestObject into a blocking HTTP call on the shared client from OkHttpClient272.
 * execute stores the request, builds it through doPost for type POST or doGet for any other type,
 * and then runs it. It fills a ResponseObject made from the request with the status, the body and
 * a result flag. The last Call is kept so that cancel can abort it from another thread; upload and
 * download do nothing here.
 */
package com.briretra.baselibrary.net;

import com.briretra.baselibrary.utils.NetWorkUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * GET (type 1) and POST (type 2) requests over the shared okhttp client. GET sends the params in
 * the query, POST as a form. The response holds the status, the body as UTF-8, and result =
 * status 200 with a body.
 */
public class OkHttpMethod implements AbsRequestMethod {

    /**
     * Set by execute before doGet or doPost reads it, so those two depend on execute being called
     * first.
     */
    private RequestObject requestObject;
    private Request request;
    private Call call;

    @Override
    public void doGet() {
        // NetWorkUtils.getNewUrl puts the params into the query of the URL.
        request = new Request.Builder()
                .url(NetWorkUtils.getNewUrl(requestObject.getUrl(), requestObject.getParams()))
                .get()
                .build();
    }

    @Override
    public void doPost() {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // NetWorkUtils.getMap turns the Object-valued params into strings for the form fields.
        Map<String, String> params = NetWorkUtils.getMap(requestObject.getParams());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        request = new Request.Builder()
                .url(requestObject.getUrl())
                .post(form.build())
                .build();
    }

    @Override
    public void uploadFile() {
    }

    @Override
    public void downloadFile() {
    }

    @Override
    public boolean cancel() {
        if (call != null) {
            call.cancel();
            return true;
        }
        return false;
    }

    @Override
    public ResponseObject execute(RequestObject requestObject) throws Exception {
        this.requestObject = requestObject;
        // Any type other than POST, including upload (3), is sent as a GET.
        if (requestObject.getType() == NetWorkConstant.TYPE_POST) {
            doPost();
        } else {
            doGet();
        }
        ResponseObject responseObject = NetWorkUtils.newResponseObject(requestObject);
        // call.execute blocks the calling thread until the reply arrives; a cancel from another
        // thread makes it throw an IOException.
        call = OkHttpClient272.getInstance().getOkHttpClient().newCall(request);
        Response response = call.execute();
        try {
            responseObject.setStatusCode(response.code());
            // The body is read and stored for any status, so an error page from a 500 reply also
            // ends up in resultString.
            String body = response.body().string();
            responseObject.setResultString(body);
            // For example, status 200 with an empty body gives false, and status 500 with a body
            // also gives false.
            responseObject.setResult(response.code() == 200 && body != null && body.length() > 0);
        } finally {
            // Closes the body even when reading it throws, which releases the connection.
            response.body().close();
        }
        return responseObject;
    }
}
