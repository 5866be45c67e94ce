/*
 * Builds a fixed-size, focusable popup from the apply layout and shows it just above an anchor
 * view, dismissing any showing instance first so a repeat call re-anchors it.
 */
package com.briretra.videoeditor.ui.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;

public class ApplyPopupWindow extends PopupWindow {
    private final String TAG = this.getClass().getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private View view;
    private int popupWidth;
    private int popupHeight;

    public ApplyPopupWindow() {
        // Inflation uses the application context from AppManager, so no Activity is needed to
        // construct this popup.
        this.context = AppManager.getInstance().getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_window_apply, null);
        popupWidth = ScreenUtils.dp2px(275);
        popupHeight = ScreenUtils.dp2px(85);
        Log.i(TAG,"w="+popupWidth);
        Log.i(TAG,"h="+popupHeight);
        setContentView(view);
        setWidth(popupWidth);
        setHeight(popupHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void showPopupWindow(View parent, int leftOffset) {
        if (this.isShowing()) {
            this.dismiss();
        }
        final int btnWidth = parent.getWidth();
        // The y offset moves the popup up from the anchor's bottom by its own height plus the
        // anchor's. With popupHeight 170 and an anchor 100 tall, yoff is -270, so the popup's
        // bottom meets the anchor's top. A leftOffset of 100 shifts it 50 left, and odd values
        // round toward zero, so 5 gives -2.
        final int btnHeight = parent.getHeight();
        // Shown above the anchor view
        showAsDropDown(parent,-leftOffset / 2, -(popupHeight + btnHeight));
    }
}
