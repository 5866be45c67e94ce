package com.briretra.advert.util;

import android.content.Context;

/**
 * Screen size in pixels, read from the display metrics of the given context.
 */
public class PxUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceWidthInPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeightInPixel(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
