/*
 * Tints a whole layout while it is pressed. A change of drawable state only forces a redraw, and
 * the tint is painted in dispatchDraw after the children, so it covers them as well as the
 * background.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout row that is covered by a dark tint while it is pressed.
 */
public class ClickDarkRelativeLayout extends RelativeLayout {
    private static final int PRESSED_DARK = 0x22000000;

    public ClickDarkRelativeLayout(Context context) {
        super(context);
    }

    public ClickDarkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickDarkRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Makes dispatchDraw run again, so the tint appears on press and goes away on release.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(PRESSED_DARK);
        }
    }
}
