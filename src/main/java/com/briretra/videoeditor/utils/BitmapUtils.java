/*
 * Writes a Bitmap as a JPEG into the camera folder from JJDSPathUtils, through one lazily created
 * shared instance, and returns the saved file's absolute path, or null when the bitmap is null or
 * writing fails.
 */
package com.briretra.videoeditor.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class BitmapUtils {

    /**
     * volatile so that other threads passing the unlocked check in getInstance see a fully built
     * object.
     */
    private static volatile BitmapUtils instance;

    public static BitmapUtils getInstance() {
        if (instance == null) {
            synchronized (BitmapUtils.class) {
                if (instance == null) {
                    instance = new BitmapUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 保存为 JPEG（CAMERA_PATH 下），返回文件路径；失败返回 null
     */
    public String saveBitmapToLocal(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(JJDSPathUtils.CAMERA_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Each file is named from the current time in milliseconds, as IMG_<millis>.jpg, inside a
        // folder created on demand.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the stream on both the success and failure paths; a close
            // error is only logged and does not change the returned path.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
