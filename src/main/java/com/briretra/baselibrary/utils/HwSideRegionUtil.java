/*
 * Lets an activity's content extend into the display cutout on Android 10 and above, and also
 * calls vendor window APIs reached by reflection. init sets the standard cutout mode, installs an
 * insets listener that queries getDisplaySafeInsets and then lets the view apply the insets as
 * usual, and finally calls setSideRegionMode. Both reflective helpers look up the nested
 * LayoutParamsEx class of com.huawei.android.view.WindowManagerEx. On devices without it they only
 * log an error, so init does not throw from them.
 */
package com.briretra.baselibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 华为刘海屏
 */
public class HwSideRegionUtil {
    private static final String TAG = "HwSideRegionUtil";

    /**
     * 允许内容延伸到刘海区域
     *
     * @param activity
     */
    public static void init(Activity activity) {
        // Below API 29 nothing is changed, including the insets listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // setAttributes pushes the changed attributes back to the window.
            activity.getWindow().setAttributes(lp);

            View decorView = activity.getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {

                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    getDisplaySafeInsets(insets);
                    // The vendor lookup's result is not applied; the insets go unchanged to the
                    // view's default handling.
                    return v.onApplyWindowInsets(insets);
                }
            });

            setSideRegionMode(activity);
        }
    }

    /**
     * 通过反射设置华为侧边区域显示模式
     *
     * @param activity 需要调整的页面
     */
    private static void setSideRegionMode(Activity activity) {
        try {
            Class<?> windowManagerEx = Class.forName("com.huawei.android.view.WindowManagerEx");
            Class<?>[] classArray = windowManagerEx.getDeclaredClasses();
            Class<?> cls = null;
            // If several nested classes share the name, the last one wins.
            for (Class<?> tmpCls : classArray) {
                if ("LayoutParamsEx".equals(tmpCls.getSimpleName())) {
                    cls = tmpCls;
                }
            }
            if (cls != null) {
                Constructor<?> constructor = cls.getDeclaredConstructor(WindowManager.LayoutParams.class);
                Method method = cls.getDeclaredMethod("setDisplaySideMode", int.class);
                // A missing constructor, method or field throws before anything is invoked and
                // ends in the catch blocks below.
                Field field = cls.getDeclaredField("LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS");
                if (constructor != null && method != null && field != null) {
                    method.setAccessible(true);
                    field.setAccessible(true);
                    // The wrapper is built around the window's current attributes, and the mode
                    // value is read from the static field before setDisplaySideMode is invoked on
                    // it.
                    Object obj = constructor.newInstance(activity.getWindow().getAttributes());
                    int value  = field.getInt(cls);
                    method.invoke(obj, value);
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtils.e(TAG, "setSideRegionMode ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtils.e(TAG, "setSideRegionMode NoSuchMethodException");
        } catch (IllegalAccessException e) {
            LogUtils.e(TAG, "setSideRegionMode IllegalAccessException");
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "setSideRegionMode IllegalArgumentException");
        } catch (Throwable e) {
            // The final Throwable catch also covers NoSuchFieldException, InstantiationException
            // and InvocationTargetException, so no reflection error escapes.
            LogUtils.e(TAG, "setSideRegionMode Throwable");
        }
    }

    /**
     * 通过反射获取华为屏幕的安全区域
     *
     * @param whiteInsets
     * @return 安全区域, 获取失败则为null
     */
    private static Rect getDisplaySafeInsets(WindowInsets whiteInsets) {
        Class<?> windowManagerEx = null;
        Class<?>[] classArray;
        try {
            windowManagerEx = Class.forName("com.huawei.android.view.WindowManagerEx");
            classArray = windowManagerEx.getDeclaredClasses();
            Class<?> cls = null;
            for (Class<?> tmpCls : classArray) {
                if ("LayoutParamsEx".equals(tmpCls.getSimpleName())) {
                    cls = tmpCls;
                }
            }
            if (cls != null) {
                Method method = cls.getDeclaredMethod("getDisplaySafeInsets", WindowInsets.class);
                if (method != null) {
                    method.setAccessible(true);
                    return (Rect) method.invoke(cls, whiteInsets);
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtils.e(TAG, "getDisplaySafeInsets ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtils.e(TAG, "getDisplaySafeInsets NoSuchMethodException");
        } catch (IllegalAccessException e) {
            LogUtils.e(TAG, "getDisplaySafeInsets IllegalAccessException");
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "getDisplaySafeInsets IllegalArgumentException");
        } catch (Throwable e) {
            LogUtils.e(TAG, "getDisplaySafeInsets Throwable");
        }
        // Reached after any failure, or when the nested class is missing.
        return null;
    }

}
