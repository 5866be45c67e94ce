/*
 * Reports the outcome of one upload as an HTTP status plus an error text. Success means status 200
 * with no error.
 */
package com.briretra.videoeditor.data.qiniu.http;

/**
 * 一次上传的结果。失败时 error 不为空：HTTP 错误为状态码文字（如 "401"），取消为 "cancelled by user"，
 * 网络错误为异常信息。
 */
public final class ResponseInfo {
    public static final String CANCELLED = "cancelled by user";
    /**
     * 网络错误或取消时为 -1
     */
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        // A 200 with an error set still counts as a failure, and so does status -1 with "cancelled
        // by user".
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
