package com.briretra.baselibrary.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.LogUtils;

import java.util.ArrayList;

/**
 * The app's alert, menu, loading and progress dialogs. Texts may hold HTML (br, font). One loading
 * dialog is shown at a time.
 */
public class SysAlertDialog {

    private static Dialog loadingDialog;

    private static CharSequence html(String text) {
        return text == null ? null : Html.fromHtml(text);
    }

    /**
     * Built but not shown: callers call show().
     */
    public static Dialog createAlertDialog(Context context, String title, String message,
                                           String negativeText, DialogInterface.OnClickListener negative,
                                           String positiveText, DialogInterface.OnClickListener positive,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(html(message))
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(html(title));
        }
        if (negativeText != null) {
            builder.setNegativeButton(html(negativeText), negative);
        }
        if (positiveText != null) {
            builder.setPositiveButton(html(positiveText), positive);
        }
        return builder.create();
    }

    public static void showAlertDialog(Context context, String title, String message,
                                       String negativeText, DialogInterface.OnClickListener negative,
                                       String positiveText, DialogInterface.OnClickListener positive) {
        createAlertDialog(context, title, message, negativeText, negative, positiveText, positive, true, null).show();
    }

    public static void showLoadingDialog() {
        showLoadingDialog(AppManager.getInstance().currentActivity(), "");
    }

    public static void showLoadingDialog(Context context, int resId) {
        showLoadingDialog(context, context.getString(resId));
    }

    public static void showLoadingDialog(Context context, String message) {
        showLoadingDialog(context, message, true, null);
    }

    public static void showLoadingDialog(Context context, String message, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener) {
        cancelLoadingDialog();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        loadingDialog = dialog;
        try {
            dialog.show();
        } catch (RuntimeException e) {
            LogUtils.e(e);
            loadingDialog = null;
        }
    }

    public static void cancelLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException e) {
                LogUtils.e(e);
            }
            loadingDialog = null;
        }
    }

    public static HorizontalProgressDialog showHoriProgressDialog(Context context, String message, boolean cancelable,
                                                                  boolean canceledOnTouchOutside,
                                                                  DialogInterface.OnCancelListener cancelListener) {
        HorizontalProgressDialog dialog = new HorizontalProgressDialog(context, message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public static RectangleProgressDialog showRectangleProgressDialog(Context context, String message, int width, int height,
                                                                      boolean cancelable,
                                                                      DialogInterface.OnCancelListener cancelListener) {
        RectangleProgressDialog dialog = new RectangleProgressDialog(context, message, width, height);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * A list of choices; which is the index of the chosen one.
     */
    public static void showExportSizeMenu(Context context, String title, ArrayList<String> items,
                                          DialogInterface.OnClickListener listener) {
        showListviewAlertMenu(context, title, items.toArray(new String[0]), listener);
    }

    public static void showListviewAlertMenu(Context context, String title, String[] items,
                                             DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
