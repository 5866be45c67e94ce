package com.briretra.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.briretra.baselibrary.manager.AppManager;

/**
 * Screen sizes, and design sizes scaled to the screen: the design is 750 px wide.
 */
public class ScreenUtils {

    public static final String SCREEN_LAYOUT_HEIGHT = "screen_layout_height";
    private static final float DESIGN_WIDTH = 750f;
    private static int layoutHeight;

    private static DisplayMetrics metrics() {
        return AppManager.getInstance().getContext().getResources().getDisplayMetrics();
    }

    public static void init(Context context) {
        layoutHeight = 0;
    }

    /**
     * With useLayoutHeight, the measured height of the app's root layout counts as the screen height.
     */
    public static void init(Activity activity, int height, boolean useLayoutHeight) {
        layoutHeight = useLayoutHeight ? height : 0;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return layoutHeight > 0 ? layoutHeight : metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Context context = AppManager.getInstance().getContext();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScaleValue(float designPx) {
        return Math.round(designPx * getScreenWidth() / DESIGN_WIDTH);
    }

    public static int getScaleY(float designPx) {
        return getScaleValue(designPx);
    }

    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }
}
