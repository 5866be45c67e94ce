/*
 * Produces random UUID strings with UUID.randomUUID, either in the standard 36-character
 * hyphenated form or stripped of hyphens to 32 hex characters. Each value is logged at info level.
 */
package com.briretra.videoeditor.utils;

import android.util.Log;

import java.util.UUID;

/**
 * 生成UUID
 */
public class UUIDUtil {
    private static final String TAG = UUIDUtil.class.getSimpleName();

    /**
     * 生成UUID
     *
     * @return uuid
     */
    public static String currentUUID() {
        String uuid = UUID.randomUUID().toString();
        Log.i(TAG, "UUID=" + uuid);
        return uuid;
    }

    /**
     * 生成不带"-"的UUID
     *
     * @return uuid
     */
    public static String getUUID() {
        // replaceAll treats "-" as a regex, which matches only the literal hyphen.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        Log.i(TAG, "UUID=" + uuid);
        return uuid;
    }
}
