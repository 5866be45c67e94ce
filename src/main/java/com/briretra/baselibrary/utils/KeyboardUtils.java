/*
 * Shows or hides the soft keyboard, either for a given activity or for the activity AppManager
 * reports as current. showSoftInput waits 200 ms on a timer thread, then focuses the field and
 * requests the keyboard on the UI thread.
 */
package com.briretra.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.briretra.baselibrary.manager.AppManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 键盘管理
 */
public class KeyboardUtils {
    public static void showSoftInput(EditText et) {
        final EditText finalEt = et;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling ends the timer's background thread once its single task runs.
                timer.cancel();
                // The activity is looked up when the timer fires, not when showSoftInput was
                // called, and the focus change must run on its UI thread.
                AppManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finalEt.setFocusable(true);
                        finalEt.setFocusableInTouchMode(true);
                        finalEt.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) AppManager.getInstance().currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(finalEt, 0);
                    }
                });
            }
        }, 200);
    }

    public static void closeKeyboard(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's token, so it works even when no view has focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void hideKeyboard() {
        Activity mActivity = AppManager.getInstance().currentActivity();
        InputMethodManager mInputKeyBoard = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // With no focused view getCurrentFocus returns null; the resulting exception is caught
            // and ignored.
            if (mInputKeyBoard.isActive() && mActivity.getCurrentFocus().getWindowToken() != null) {
                mInputKeyBoard.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (NullPointerException e) {
        }
    }

}
