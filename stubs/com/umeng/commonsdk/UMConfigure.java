/*
 * Stand-in for Umeng's UMConfigure (common SDK). Only lets the code run: initialisation calls are
 * accepted and nothing is kept or started.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
