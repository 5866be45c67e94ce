// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.sa (binary SDK, not available here).
// Run-only: logging used by the decompiled ai/*.java files; forwards to android.util.Log.
package com.huawei.hms.videoeditor.ai.p;

import android.util.Log;

public class sa {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void b(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void a(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
