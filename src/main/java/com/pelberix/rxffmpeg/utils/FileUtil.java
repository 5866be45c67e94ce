package com.pelberix.rxffmpeg.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 拷贝文件。The destination's parent folder is created first, because callers copy into
     * folders such as <exportDir>/Temp that may not exist yet. An existing destination is
     * overwritten; on failure the error is only logged, so callers judge success by the
     * destination's length.
     */
    public static void copyFile(File srcFile, File desFile) {
        File parent = desFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(desFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            Log.e("ffmpeg", "copyFile failed: " + srcFile + " -> " + desFile, e);
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 删除文件。A null or empty path does nothing.
     */
    public static void deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        deleteFile(new File(path));
    }

    /**
     * 删除文件或文件夹（含其中所有内容）。A null or missing file does nothing.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
