/*
 * Converts between pixels and density-independent pixels using the display density from the
 * context's resources, and reads the screen size.
 */
package com.briretra.videoeditor.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getScreenWidthDp(Context context) {
        // The width in pixels is turned into dp: 1080 px at density 3 gives 360.
        return px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
