/*
 * Hashes a string as MD5 by delegating to the base library's SignTool.
 */
package com.briretra.videoeditor.utils;

import com.briretra.baselibrary.utils.SignTool;

/**
 * 32 位小写十六进制 MD5
 */
public class Md5Util {

    public static String encode(String s) {
        return SignTool.MD5(s);
    }
}
