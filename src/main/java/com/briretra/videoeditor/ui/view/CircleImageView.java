package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * RoundedImageView drawn inside the largest circle that fits its bounds (avatars). The image is
 * center-cropped so it fills the circle.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }
}
