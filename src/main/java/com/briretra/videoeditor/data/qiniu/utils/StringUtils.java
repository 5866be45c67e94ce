/*
 * Small string helpers: join with a delimiter, join as comma-separated double-quoted items, and
 * UTF-8 encoding.
 */
package com.briretra.videoeditor.data.qiniu.utils;

import java.io.UnsupportedEncodingException;

/**
 * 字符串求取
 */
public final class StringUtils {

    /**
     * 自定义字符串 Join 方法
     *
     * @param strings   字符串集合
     * @param delimiter 分隔符
     * @return 拼接后的字符串
     */
    public static String join(String[] strings, String delimiter) {
        if (strings == null) {
            return null;
        }
        int length = strings.length;
        // sepLen only feeds the capacity estimate below. The delimiter itself is appended as
        // passed.
        int sepLen = (delimiter == null || delimiter.equals("")) ? 0 : delimiter.length();

        // 空数组直接返回空字符串
        if (0 == length) {
            return "";
        }

        // This is only a starting capacity, and StringBuilder grows past it. For example, three
        // strings with first "abc" and delimiter ";" give 3*(1+3)=12. A null first element is
        // guessed at 16 chars.
        int bufferSize = length * (sepLen + ((strings[0] == null) ? 16 : strings[0].length()));
        StringBuilder buf = new StringBuilder(bufferSize);

        for (int i = 0; i < length; i++) {
            if (i > 0) {
                buf.append(delimiter);
            }
            String s = strings[i];
            // A null element adds no text but still gets its delimiter, so ["a",null,"b"] with ","
            // yields "a,,b".
            if (s != null) {
                buf.append(s);
            }
        }
        return buf.toString();
    }

    public static String jsonJoin(String[] strings) {
        int length = strings.length;
        // The +3 covers the two quotes and the comma around each element. An empty array gives
        // (16+3)*0 = 0 capacity and returns "".
        int sizeLen = ((length == 0 || strings[0] == null) ? 16 : strings[0].length()) + 3;
        int bufferSize = length * sizeLen;
        StringBuilder buf = new StringBuilder(bufferSize);

        for (int i = 0; i < length; i++) {
            if (i > 0) {
                buf.append(',');
            }
            // Elements are wrapped as they are, with no escaping. A null element appends the text
            // null between the quotes.
            buf.append('"').append(strings[i]).append('"');
        }
        return buf.toString();
    }

    /**
     * 字符串的 utf-8 二进制方法
     *
     * @param str 字符串
     * @return 字符串的二进制
     */
    public static byte[] utf8Bytes(String str) {
        try {
            return str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. It is
            // turned into an unchecked error so callers need no checked exception.
            throw new AssertionError(e);
        }
    }
}
