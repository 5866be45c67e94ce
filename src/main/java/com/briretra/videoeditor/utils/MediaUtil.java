/*
 * Reads one metadata value from a media file with MediaMetadataRetriever and parses it as a long
 * or a float. Both getters share the private extract step and fall back to 0 whenever the file,
 * the key or the text cannot be read.
 */
package com.briretra.videoeditor.utils;

import android.media.MediaMetadataRetriever;

/**
 * 读取视频元数据（key 为 MediaMetadataRetriever.METADATA_KEY_*）
 */
public class MediaUtil {

    /**
     * 0 when the file or the value cannot be read.
     */
    public static long getVideoLongMetadata(String path, int key) {
        // Each call opens and releases its own retriever, so reading several keys opens the file
        // once per key.
        String value = extract(path, key);
        if (value == null) {
            return 0;
        }
        try {
            // trim lets padded text parse: " 12000 " gives 12000.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 0 when the file or the value cannot be read.
     */
    public static float getVideoFloatMetadata(String path, int key) {
        String value = extract(path, key);
        if (value == null) {
            return 0;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns null on any exception from setDataSource or extractMetadata; extractMetadata can
     * also return null for a key the file lacks.
     */
    private static String extract(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // release runs in finally on every path, including after a failed setDataSource; its
            // own exceptions are only logged, so they cannot replace the returned value.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
