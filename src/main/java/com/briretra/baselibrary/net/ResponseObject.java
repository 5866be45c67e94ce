package com.briretra.baselibrary.net;

/**
 * The reply to a RequestObject: a copy of the request with the HTTP status and body. result is
 * true when the server answered 200 with a body.
 */
public class ResponseObject extends RequestObject {

    private int statusCode;
    private String resultString;
    private boolean result;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getResultString() {
        return resultString;
    }

    public void setResultString(String resultString) {
        this.resultString = resultString;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
