// Stand-in for the Huawei video editor AI SDK's HVEUtil (binary SDK, not available here).
// Run-only: a file-extension check so that the decompiled HVEAIColor compiles and runs.
package com.huawei.hms.videoeditor.ai.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class HVEUtil {

    public static boolean isVideo(String path) {
        String mime = getMimeType(path);
        return mime != null && mime.startsWith("video/");
    }

    public static boolean isLegalImage(String path) {
        String mime = getMimeType(path);
        return mime != null && mime.startsWith("image/");
    }

    private static String getMimeType(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.US));
    }
}
