package com.briretra.videoeditor.data.qiniu.utils;

import android.util.Base64;

/**
 * URL 安全的 Base64 编码（'-' 和 '_' 代替 '+' 和 '/'）
 */
public final class UrlSafeBase64 {

    /**
     * @param data 字符串，按 utf-8 编码
     * @return 单行的 URL 安全 Base64 文字
     */
    public static String encodeToString(String data) {
        return Base64.encodeToString(StringUtils.utf8Bytes(data), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
