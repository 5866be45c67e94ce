/*
 * Darkens the image of a pressed view: each change of drawable state either applies a translucent
 * black color filter or clears it, so the tint follows the pressed state without any touch
 * handling of its own.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image darkens while it is pressed (back buttons in the title bars).
 */
public class ClickDarkImageView extends ImageView {
    /**
     * Partly transparent black in ARGB; with SRC_ATOP it is drawn only where the image already has
     * pixels, so transparent areas stay clear.
     */
    private static final int PRESSED_DARK = 0x55000000;

    public ClickDarkImageView(Context context) {
        super(context);
    }

    public ClickDarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickDarkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(PRESSED_DARK, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
