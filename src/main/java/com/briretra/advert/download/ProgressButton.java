package com.briretra.advert.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Download button of the merchant ad: over its background a blue fill grows from the left with
 * the progress (0-100); the text ("0%".."100%", "安装", "打开") is set by the caller.
 */
public class ProgressButton extends TextView {
    private static final int PROGRESS_COLOR = 0xFF007AFF;

    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public ProgressButton(Context context) {
        super(context);
        init();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mProgressPaint.setColor(PROGRESS_COLOR);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void reset() {
        mProgress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress > 0) {
            // A pill the size of the button, clipped to the filled part.
            float radius = getHeight() / 2f;
            mRect.set(0, 0, getWidth(), getHeight());
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * mProgress / 100f, getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
