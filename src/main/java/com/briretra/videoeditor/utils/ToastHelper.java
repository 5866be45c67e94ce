/*
 * Shows toast messages through one lazily created instance. The static show methods take text or
 * resolve a string resource, then post work to a main-thread Handler. On first use that work
 * creates a single Toast with the custom view_toast layout. On later calls it inflates a fresh
 * view into the same Toast with the new text, duration and gravity before showing it. The instance
 * holds the context obtained from AppManager, its inflater and the reused Toast.
 */
package com.briretra.videoeditor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;

/**
 * Toast管理
 */

public class ToastHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ToastHelper instance;
    /**
     * Bound to the main looper, so toasts are built and shown on the UI thread whichever thread
     * calls.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by the first message and reused for every later one.
     */
    private Toast toast;
    protected final String tag = getClass().getSimpleName();
    private Context context;
    /**
     * Field initializers run before the constructor body, so this line already assigns context
     * while creating the inflater. The constructor then reads the same context again.
     */
    private LayoutInflater inflater = (LayoutInflater) (context = AppManager.getInstance().getContext())
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    private ToastHelper() {
        context = AppManager.getInstance().getContext();
    }


    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 显示提示信息
     *
     * @param duration 显示时长
     * @param gravity  位置，如右下角Gravity.BOTTOM | Gravity.RIGHT
     */
    private void showText(final String text, final int duration, final int gravity, final int xOffset, final int yOffset) {
        if (StringUtil.isNull(text.toString()))
            return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    if (toast != null) {
                        toast.setText(text);
                        toast.setDuration(duration);
                    } else {
                        toast = Toast.makeText(context.getApplicationContext(), text.toString().trim(), duration);
                    }
                    toast.show();
                }
            }
        });
    }

    /**
     * 显示提示信息
     *
     * @param duration
     * @param gravity
     */
    private void showResource(final int resId, final int duration, final int gravity, final int xOffset, final int yOffset) {
        // A resource id of 0 is treated as no message.
        if (resId == 0)
            return;
        String text = null;
        // A missing resource is printed and leaves text null, so nothing is shown.
        try {
            text = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (text == null)
            return;
        showMessage(text, duration, gravity, xOffset, yOffset);
    }

    /**
     * 显示提示信息
     *
     * @param message
     * @param duration
     * @param gravity
     */
    private void showMessage(final String message, final int duration, final int gravity, final int xOffset, final int yOffset) {
        // Null or empty text, as judged by StringUtil.isNull, is dropped before anything is
        // posted.
        if (message == null)
            return;
        if (StringUtil.isNull(message.toString()))
            return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    // An existing Toast gets a newly inflated view rather than being replaced by a
                    // new Toast object.
                    if (toast != null) {
                        setView(toast, message, duration, gravity, xOffset, yOffset);
                    } else {
                        toast = getToast(message, duration, gravity, xOffset, yOffset);
                    }
                    toast.show();
                }
            }
        });
    }

    /**
     * 取消Toast
     */
    public void cancelToast() {
        // Cancels the current toast but keeps the reference, so the next message reuses it.
        if (toast != null)
            toast.cancel();
    }

    /**
     * 获取实例方便灵活使用
     *
     * @return Toast
     */
    private Toast getToast(String message, final int duration, final int gravity, final int xOffset, final int yOffset) {
        Toast toast = new Toast(context);
        setView(toast, message, duration, gravity, xOffset, yOffset);
        return toast;
    }

    /**
     * Inflates a fresh layout on each call and expects its toast_content TextView. Any exception
     * is printed and swallowed, so the toast keeps its earlier settings.
     */
    private void setView(Toast toast, String message, final int duration, final int gravity, final int xOffset, final int yOffset) {
        try {
            View layout = inflater.inflate(R.layout.view_toast, null);
            TextView title = (TextView) layout.findViewById(R.id.toast_content);
            title.setText(message);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.setDuration(duration);
            toast.setView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The short and long variants all place the toast at the bottom, 80 dp up, converted to pixels
     * by ScreenUtils.dp2px.
     */
    public static void showShort(int resId) {
        ToastHelper.getInstance().showResource(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, ScreenUtils.dp2px(80));
    }

    public static void showShort(String message) {
        ToastHelper.getInstance().showMessage(message, Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, ScreenUtils.dp2px(80));
    }

    public static void showLong(int resId) {
        ToastHelper.getInstance().showResource(resId, Toast.LENGTH_LONG, Gravity.BOTTOM, 0, ScreenUtils.dp2px(80));
    }

    public static void showLong(String message) {
        ToastHelper.getInstance().showMessage(message, Toast.LENGTH_LONG, Gravity.BOTTOM, 0, ScreenUtils.dp2px(80));
    }

    /**
     * One-letter aliases: s calls the short variants and l calls the long ones.
     */
    public static void s(String message) { showShort(message); }

    public static void s(int resId) { showShort(resId); }

    public static void l(String message) { showLong(message); }

    public static void l(int resId) { showLong(resId); }

    /**
     * Lets the caller choose the duration, gravity and offsets instead of the fixed bottom
     * placement.
     */
    public static void showWithGravity(String message, int duration, int gravity, int xOffset, int yOffset) {
        ToastHelper.getInstance().showMessage(message, duration, gravity, xOffset, yOffset);
    }

    public static void showWithGravity(int resId, int duration, int gravity, int xOffset, int yOffset) {
        ToastHelper.getInstance().showResource(resId, duration, gravity, xOffset, yOffset);
    }

    public static void cancel() {
        ToastHelper.getInstance().cancelToast();
    }
}
