package com.briretra.videoeditor.data.qiniu.storage;

import com.briretra.videoeditor.data.qiniu.http.ResponseInfo;

import org.json.JSONObject;

/**
 * 上传结束回调，在主线程执行
 */
public interface UpCompletionHandler {
    /**
     * @param key      上传的 key
     * @param info     上传结果
     * @param response 服务器返回的 JSON（{"hash","key"}），失败时为 null
     */
    void complete(String key, ResponseInfo info, JSONObject response);
}
