/*
 * Makes sure the upload record directory exists, creating it and any missing parents if needed,
 * and keeps its path.
 */
package com.briretra.videoeditor.data.qiniu.storage.persistent;

import java.io.File;
import java.io.IOException;

/**
 * 上传记录的目录。表单上传一次请求传完整个文件，没有分片进度可记录，这里只建好目录。
 */
public final class FileRecorder {
    public final String directory;

    /**
     * @param directory 记录目录，不存在时创建
     * @throws IOException 目录无法创建
     */
    public FileRecorder(String directory) throws IOException {
        this.directory = directory;
        File f = new File(directory);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Checks the result rather than the return of mkdirs, so a directory created concurrently
        // still passes, while a plain file at that path fails.
        if (!f.isDirectory()) {
            throw new IOException("mkdir failed: " + directory);
        }
    }
}
