/*
 * Bundles the optional settings of one upload. The constructor fills in defaults so that the
 * manager never sees a null params map or mime type.
 */
package com.briretra.videoeditor.data.qiniu.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传的可选参数
 */
public final class UploadOptions {
    /**
     * 自定义变量，名字须以 "x:" 开头，随表单一起提交
     */
    final Map<String, String> params;
    /**
     * 文件的 Content-Type，为空时用 application/octet-stream
     */
    final String mimeType;
    /**
     * 是否提交 crc32 供服务器校验
     */
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        // A null map becomes an empty one, so the form loop can iterate without a check. A given
        // map is stored as the same object.
        this.params = params == null ? new HashMap<String, String>() : params;
        this.mimeType = mimeType == null || mimeType.equals("") ? "application/octet-stream" : mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }

    /**
     * Package-private; both put methods use it when their options argument is null.
     */
    static UploadOptions defaultOptions() {
        return new UploadOptions(null, null, false, null, null);
    }
}
