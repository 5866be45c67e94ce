/*
 * Maps an upload key and its file to the name under which that upload's record is kept.
 */
package com.briretra.videoeditor.data.qiniu.storage;

import java.io.File;

/**
 * 由上传的 key 和文件生成上传记录的名字
 */
public interface KeyGenerator {
    String gen(String key, File file);
}
