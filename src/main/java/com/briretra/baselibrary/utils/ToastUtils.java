/*
 * Shows a toast from either a string resource ID or a literal message, with each overload building
 * one Toast with long or short duration and showing it at once.
 */
package com.briretra.baselibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 类描述： 和Toast相关的方法,放在这里
 */
public class ToastUtils {

    /**
     * The int overloads pass msgID as a string resource ID to Toast.makeText, so it must name an
     * existing string resource.
     */
    public static void toastLong(Context context, int msgID) {
        Toast.makeText(context,msgID,Toast.LENGTH_LONG).show();
    }

    public static void toastShort(Context context, int msgID) {
        Toast.makeText(context,msgID,Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String message) {
        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
    }

    public static void toastShort(Context context, String message) {
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }
}
