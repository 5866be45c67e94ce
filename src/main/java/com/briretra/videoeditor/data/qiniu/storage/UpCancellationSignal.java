package com.briretra.videoeditor.data.qiniu.storage;

/**
 * 上传过程中反复询问是否取消；返回 true 时上传中止，完成回调的 error 为 "cancelled by user"
 */
public interface UpCancellationSignal {
    boolean isCancelled();
}
