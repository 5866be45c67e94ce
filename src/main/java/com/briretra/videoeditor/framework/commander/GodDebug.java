/*
 * Writes info-level Android log messages only while the public, mutable static DEBUG flag is true,
 * tagged with the caller's simple class name or a given tag.
 */
package com.briretra.videoeditor.framework.commander;

import android.util.Log;

public final class GodDebug {

    public static boolean DEBUG = true;

    public static void log(Object object, String msg) {
        if (DEBUG) {
            Log.i(object.getClass().getSimpleName() , msg) ;
        }
    }

    public static void log(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag , msg) ;
        }
    }

    private GodDebug() {}
}
