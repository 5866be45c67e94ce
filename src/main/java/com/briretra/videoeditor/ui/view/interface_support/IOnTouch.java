/*
 * Callback that hands an Android MotionEvent to an object so it can react.
 */
package com.briretra.videoeditor.ui.view.interface_support;

import android.view.MotionEvent;

public interface IOnTouch {
    void onTouch(MotionEvent event);
}
