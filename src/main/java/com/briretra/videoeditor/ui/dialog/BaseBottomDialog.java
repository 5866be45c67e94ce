package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog docked at the bottom of the screen, as wide as the screen. The content view is set in
 * the constructor, so subclasses can look up their views right after super(context).
 */
public abstract class BaseBottomDialog extends BaseDialog {

    public BaseBottomDialog(Context context) {
        super(context);
    }

    /**
     * Replaces the base sizing, which needs an Activity, with a full-width bottom window.
     */
    @Override
    protected void afterContentView(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        window.setAttributes(p);
    }
}
