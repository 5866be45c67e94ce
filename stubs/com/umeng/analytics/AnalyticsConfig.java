/*
 * Stand-in for Umeng analytics' AnalyticsConfig. Only lets the code run: Umeng keeps nothing here,
 * so no channel is known and getChannel returns an empty string (never null, callers use it).
 */
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {

    public static String getChannel(Context context) {
        return "";
    }
}
