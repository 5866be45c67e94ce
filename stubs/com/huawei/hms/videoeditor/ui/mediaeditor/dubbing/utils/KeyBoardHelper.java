/*
 * Stand-in for the dubbing helper KeyBoardHelper. Real work: it watches the activity's visible
 * window area and tells the listener when the soft keyboard opens or closes.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyBoardHelper {

    private final Activity activity;
    private OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener;
    /**
     * Height of the open keyboard; 0 while it is closed.
     */
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View decorView = activity.getWindow().getDecorView();
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = decorView.getRootView().getHeight();
            int hiddenHeight = screenHeight - visible.bottom;
            // A gap of more than a fifth of the screen is the keyboard; smaller ones are system bars.
            if (hiddenHeight > screenHeight / 5) {
                if (keyboardHeight == 0) {
                    keyboardHeight = hiddenHeight;
                    if (onKeyBoardStatusChangeListener != null) {
                        onKeyBoardStatusChangeListener.OnKeyBoardPop(keyboardHeight);
                    }
                }
            } else if (keyboardHeight != 0) {
                int oldKeyboardHeight = keyboardHeight;
                keyboardHeight = 0;
                if (onKeyBoardStatusChangeListener != null) {
                    onKeyBoardStatusChangeListener.OnKeyBoardClose(oldKeyboardHeight);
                }
            }
        }
    };

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener) {
        this.onKeyBoardStatusChangeListener = onKeyBoardStatusChangeListener;
    }

    public interface OnKeyBoardStatusChangeListener {

        void OnKeyBoardPop(int keyboardHeight);

        void OnKeyBoardClose(int oldKeyboardHeight);
    }
}
