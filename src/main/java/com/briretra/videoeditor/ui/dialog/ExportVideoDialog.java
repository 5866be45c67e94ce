/*
 * Full-width progress dialog that the user cannot cancel, with an image spinning continuously
 * while it is shown.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;

public class ExportVideoDialog extends BaseDialog {


    private View mProgress;

    public ExportVideoDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_export_video;
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        // Fixed height of 120 dp converted to pixels; the width overrides the base hook's value
        // with ScreenUtils' screen width.
        params.height = ScreenUtils.dp2px(120);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        // Back press and outside touch no longer close it, so the caller must dismiss it.
        setCancelable(false);
        mProgress = findViewById(R.id.iv_progress);

    }

    @Override
    public void show() {
        super.show();
        // One full turn around the view's centre every 500 ms at a constant speed, repeating
        // without end; each show starts a fresh animation.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        mProgress.startAnimation(animation);
    }
}
