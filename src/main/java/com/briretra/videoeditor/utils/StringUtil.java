package com.briretra.videoeditor.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * Null, blank, or the text "null" (as some server fields arrive) all count as null.
     */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Turns "\\uXXXX" escapes into their characters; all other text is kept as it is.
     */
    public static String convert(String s) {
        if (s == null || !s.contains("\\u")) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            if (s.startsWith("\\u", i) && i + 6 <= s.length()) {
                try {
                    sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape, copied below
                }
            }
            sb.append(s.charAt(i));
            i++;
        }
        return sb.toString();
    }
}
