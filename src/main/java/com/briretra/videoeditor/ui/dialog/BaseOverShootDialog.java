/*
 * Subclasses supply only their layout; this base fixes the window width once the content view is
 * set, and animates the content view after the window is up.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.view.animation.OvershootInterpolator;

import com.briretra.baselibrary.utils.ScreenUtils;

/**
 * Centered dialog, 80% of the screen wide, whose content pops in with an overshoot scale every
 * time it is shown.
 */
public abstract class BaseOverShootDialog extends BaseDialog {
    private static final long SHOW_DURATION = 300;
    private static final float START_SCALE = 0.6f;

    public BaseOverShootDialog(Context context) {
        super(context);
    }

    public BaseOverShootDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);
        // The width comes from the screen at build time: a screen 1080 px wide gives (int)(1080 *
        // 0.8) = 864 px.
        getWindow().getAttributes().width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
    }

    @Override
    public void show() {
        // super.show runs first so the window exists; the content is then reset to 60% scale and
        // transparent, so a dialog shown again replays the whole pop-in.
        super.show();
        contentView.setScaleX(START_SCALE);
        contentView.setScaleY(START_SCALE);
        contentView.setAlpha(0f);
        contentView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(SHOW_DURATION)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }
}
