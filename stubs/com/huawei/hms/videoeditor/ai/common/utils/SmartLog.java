// Stand-in for the Huawei video editor AI SDK's SmartLog (binary SDK, not available here).
// Run-only: forwards to android.util.Log.
package com.huawei.hms.videoeditor.ai.common.utils;

import android.util.Log;

public class SmartLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
