/*
 * Small working replacement for com.netease.analytics.log.Logger (NetEase DA analytics SDK),
 * written from the call sites in com/netease/analytics: it writes to android.util.Log.
 */
package com.netease.analytics.log;

import android.util.Log;

/**
 * Log output of the DA tracker.
 */
public final class Logger {

    private Logger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
