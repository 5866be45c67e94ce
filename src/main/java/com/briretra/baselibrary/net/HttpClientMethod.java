/*
 * Runs one RequestObject through the shared OkApacheClient and fills a ResponseObject with its
 * status code and body. execute validates the request, replaces null params and files maps with
 * empty ones, creates the ResponseObject, then dispatches on the request type. The upload path
 * builds a multipart POST, sends it with up to three attempts, and parses the reply into that same
 * ResponseObject. The request, response and result live in instance fields, so each instance
 * carries the state of its last call, and cancel aborts the stored request.
 */
package com.briretra.baselibrary.net;

import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.baselibrary.utils.NetWorkUtils;
import com.squareup.okhttp.apache.OkApacheClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 描述:请求httpclient
 */
public class HttpClientMethod implements AbsRequestMethod {

    protected final String action = this.getClass().getName();
    protected final String tag = this.getClass().getSimpleName();

    /**
     * Taken once, when the instance is built, from the OkApacheClient272 singleton, so every
     * instance shares one client.
     */
    private OkApacheClient client = RequestClient.getOkApacheClient();

    private HttpRequestBase httpRequest;//具体使用的请求

    private HttpResponse httpResponse;

    private int statusCode;//结果码
    private String resultString = NetWorkConstant.DEFAULT_STRING;//结果

    private ResponseObject responseObject;
    private RequestObject requestObject;

    private Map<String, Object> params;
    private Map<String, File> files;

    private String url;
    private String newUrl;
    private String path;
    private int type;

    public HttpClientMethod() {
    }


    @Override
    public ResponseObject execute(RequestObject requestObject) throws Exception {

        if (requestObject == null) {
            throw new NullPointerException("ResponseObject is null");
        }
        this.requestObject = requestObject;
        type = requestObject.getType();
        url = requestObject.getUrl();
        path = requestObject.getPath();

        // An empty url, or the four-letter text "null", counts as missing and throws
        // NullPointerException.
        if (url == null || url.length() == 0 || url.equals("null")) {
            throw new NullPointerException("url is null");
        }

        params = requestObject.getParams();
        if (params == null) {
            params = new HashMap<>();
        }

        files = requestObject.getFiles();
        if (files == null) {
            files = new HashMap<>();
        }

        newUrl = NetWorkUtils.getNewUrl(url, params);

        System.out.println(tag + "/url=" + url);
        System.out.println(tag + "/params=" + params);
        System.out.println(tag + "/newUrl=" + newUrl);
        System.out.println(tag + "/files=" + files);

        responseObject = NetWorkUtils.newResponseObject(requestObject);

        switch (type) {
            case NetWorkConstant.TYPE_GET:
                doGet();
                break;
            case NetWorkConstant.TYPE_POST:
                doPost();
                break;
            case NetWorkConstant.TYPE_UPLOAD:
                uploadFile();
                break;
            // Any other type, TYPE_DOWNLOAD included, throws NullPointerException after the
            // ResponseObject has already been built.
            default:
                throw new NullPointerException("request type is unsuppoeted");
        }

        System.out.println(tag + "/requestObject=" + requestObject);
        System.out.println(tag + "/statusCode=" + statusCode);
        System.out.println(tag + "/resultString=" + resultString);
        return responseObject;
    }


    @Override
    public void doGet() {

    }


    @Override
    public void doPost() {

    }


    @Override
    public void uploadFile() {

        httpRequest = new HttpPost(url);

        MultipartEntity entity = new MultipartEntity();
        // Each non-null value becomes a text part named by its key, through String.valueOf in the
        // platform default charset; null values are left out, as are parts whose StringBody could
        // not be built.
        for (String key : params.keySet()) {
            if (params.get(key) != null) {
                StringBody sbBody = null;
                try {
                    sbBody = new StringBody(String.valueOf(params.get(key)), Charset.defaultCharset());
                } catch (UnsupportedEncodingException e) {
                    LogUtils.e(e);
                }

                if (sbBody != null) {
                    entity.addPart(key, sbBody);
                }
            }
        }
        // Files follow the text parts, each as a file part under its key; null entries are
        // skipped.
        for (String key : files.keySet()) {
            if (files.get(key) != null) {
                FileBody fileBody = new FileBody(files.get(key));
                entity.addPart(key, fileBody);
            }
        }
        ((HttpPost) httpRequest).setEntity(entity);

        // execute leaves the last response in httpResponse, and parseResult then reads it.
        execute();

        parseResult();

    }

    @Override
    public void downloadFile() {


    }

    @Override
    public boolean cancel() {

        // Only a request that was built and not yet aborted gets aborted; returns false when
        // nothing was aborted or abort threw.
        if (httpRequest != null && !httpRequest.isAborted()) {
            try {
                httpRequest.abort();
                System.out.println(tag + "/cancel/this=" + this);
                return true;
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return false;
    }

    private void execute() {

        // Up to three attempts, stopping at the first 200 reply. A pass where NetUtils.isConnect()
        // is false makes no attempt and does not wait, so three such passes end at once. An
        // attempt that throws leaves httpResponse as it was.
        int retry = 0;
        for (int i = retry; i < 3; i++) {
            if (NetUtils.isConnect()) {
                try {
                    httpResponse = client.execute(httpRequest);
                } catch (ClientProtocolException e) {
                    LogUtils.e(e);
                } catch (IOException e) {
                    LogUtils.e(e);
                }

                // A non-200 reply stays in httpResponse, so after three such replies the last one
                // is parsed.
                if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    return;
                }

            }
        }


    }

    private void parseResult() {

        // With no response, nothing is written to the ResponseObject.
        if (httpResponse != null) {
            statusCode = httpResponse.getStatusLine().getStatusCode();
            responseObject.setStatusCode(statusCode);
            // For non-200 codes only the status code is recorded; the body is not read.
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream is = null;
                try {
                    is = httpEntity.getContent();
                } catch (IllegalStateException e) {
                    LogUtils.e(e);
                } catch (IOException e) {
                    LogUtils.e(e);
                }

                if (is != null) {
                    InputStreamReader isr = null;
                    try {
                        isr = new InputStreamReader(is, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.e(e);
                    }

                    if (isr != null) {
                        BufferedReader br = new BufferedReader(isr);
                        String line = null;
                        StringBuffer sb = new StringBuffer();
                        try {
                            // readLine drops line endings, so lines are joined with no separator:
                            // a body "a\nb" becomes "ab". A read error keeps the lines read before
                            // it.
                            while ((line = br.readLine()) != null) {
                                sb.append(line);
                            }
                        } catch (IOException e) {
                            LogUtils.e(e);
                        }
                        resultString = sb.toString();
                    }
                }
                // Set even when reading failed, in which case resultString holds its earlier
                // value.
                responseObject.setResultString(resultString);
            }
        }
    }

}
