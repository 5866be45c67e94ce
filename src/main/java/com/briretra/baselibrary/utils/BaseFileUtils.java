package com.briretra.baselibrary.utils;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers shared by FileUtils.
 */
public class BaseFileUtils {

    public static void checkPath(File dir) {
        checkPath(dir, true);
    }

    /**
     * Creates the folder when it is missing; a file in its place is deleted first when replaceFile.
     */
    public static void checkPath(File dir, boolean replaceFile) {
        if (replaceFile && dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean assetRes2File(AssetManager am, String fileName, String targetPath) {
        return com.briretra.videoeditor.utils.FileUtils.assetRes2File(am, fileName, targetPath);
    }

    /**
     * Moves a file, or copies it and deletes the source where a rename can't.
     */
    public static boolean moveData(File src, File target) {
        if (!src.exists()) return false;
        checkPath(target.getParentFile());
        if (src.renameTo(target)) return true;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtils.e(e);
            return false;
        }
        return src.delete();
    }
}
