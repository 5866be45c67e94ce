package com.briretra.videoeditor.data.qiniu.storage;

/**
 * 上传进度回调，在主线程执行
 */
public interface UpProgressHandler {
    /**
     * @param key     上传的 key
     * @param percent 已上传的比例，0 到 1
     */
    void progress(String key, double percent);
}
