/*
 * Clips the image to a rounded rectangle with CORNER_RADIUS_DIP corners and may stroke a border on
 * top. onSizeChanged rebuilds mClipPath from the new bounds. onDraw clips to that path while the
 * ImageView draws, restores the canvas, then draws the border outside the clip so the stroke is
 * not cut off. mClipPath is package-visible so a subclass can replace its shape after this class
 * builds it.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.briretra.baselibrary.utils.ScreenUtils;

/**
 * ImageView with rounded corners and an optional border (0 = none) in the selection purple that
 * VideoFilterAdapter uses for the chosen filter.
 */
public class RoundedImageView extends ImageView {
    private static final float CORNER_RADIUS_DIP = 6f;
    private static final int BORDER_COLOR = 0xFFB05DFF;

    final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private int mBorderWidth;

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        mRadius = ScreenUtils.dp2px(CORNER_RADIUS_DIP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(BORDER_COLOR);
    }

    public void setBorderWidth(int borderWidth) {
        // An unchanged width returns early, so no needless redraw is queued. The width is in
        // pixels, and 0 or less draws no border.
        if (mBorderWidth == borderWidth) {
            return;
        }
        mBorderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            // The stroke is centred on its path, so inset by half the width to keep it inside.
            float half = mBorderWidth / 2f;
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // Shrinking the corner radius by the same half keeps the outer edge of the stroke on
            // the clip's curve; a 4px border uses mRadius - 2, and the radius is clamped at 0 for
            // borders wider than twice mRadius.
            canvas.drawRoundRect(half, half, getWidth() - half, getHeight() - half,
                    Math.max(0, mRadius - half), Math.max(0, mRadius - half), mBorderPaint);
        }
    }
}
