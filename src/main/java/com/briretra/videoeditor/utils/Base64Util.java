package com.briretra.videoeditor.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64（UTF-8，不换行）
 */
public class Base64Util {

    /**
     * Null stays null, so the request builders still leave the key out.
     */
    public static String encodeStr(String s) {
        if (s == null) {
            return null;
        }
        return Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
