/*
 * String helpers for blank checks, removing text, locale-fixed number formatting, suffix
 * extraction and mobile-number matching; the blank check defers to StringUtil, so both classes
 * treat blank and "null" alike.
 */
package com.briretra.videoeditor.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Matches the whole string: a 1 followed by exactly ten digits, 11 characters in all.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * Null, blank, or the text "null" all count as null.
     */
    public static boolean isNull(String s) {
        return StringUtil.isNull(s);
    }

    /**
     * 去掉所有的target
     */
    public static String cleanTargetString(String s, String target) {
        // A null or empty target returns s unchanged.
        if (s == null || target == null || target.length() == 0) {
            return s;
        }
        return s.replace(target, "");
    }

    /**
     * 按格式保留小数，如 keepDecimal("%.1f", 1.25f) 得 "1.3"
     */
    public static String keepDecimal(String format, float value) {
        // Locale.US keeps the decimal point a dot whatever the device locale.
        return String.format(Locale.US, format, value);
    }

    /**
     * 后缀名，含点号："a.mp4" 得 ".mp4"；没有点号时得 ""
     */
    public static String getSuffix(String s) {
        if (s == null) {
            return "";
        }
        // lastIndexOf takes the final dot, so "a.b.mp4" gives ".mp4"; a dot in a folder name also
        // counts: "/x.y/file" gives ".y/file".
        int index = s.lastIndexOf('.');
        if (index < 0) {
            return "";
        }
        return s.substring(index);
    }

    /**
     * 从最后一个分隔符起的部分，含分隔符（同 getSuffix 含点号）："/a/b.mp4" 以 "/" 分得 "/b.mp4"；
     * 没有分隔符时得 null
     */
    public static String getSuffixByString(String s, String separator) {
        if (s == null || separator == null || separator.length() == 0) {
            return null;
        }
        // The last occurrence wins, and a separator of several characters works the same way.
        int index = s.lastIndexOf(separator);
        if (index < 0) {
            return null;
        }
        return s.substring(index);
    }

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isMobileNumber(String mobile) {
        // The text is trimmed first, so " 10000000000 " matches.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 保留两位小数，结果可用 Float.parseFloat 读回
     */
    public static String formatNum(float value) {
        // For example, 3.14159f gives "3.14", always with a dot.
        return String.format(Locale.US, "%.2f", value);
    }
}
