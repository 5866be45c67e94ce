/*
 * Draws a round skip button whose white ring shrinks clockwise from the top as a linear
 * ValueAnimator runs from 1 to 0 over COUNTDOWN_MILLIS; each update stores the value in mRemaining
 * and redraws. Nothing moves until startCountDown is called. The listener hears onStart when the
 * animator starts, onEnd only when it finishes without a cancel, and onPause when the window is
 * hidden. Window visibility pauses and resumes the animator, and detaching cancels it, which keeps
 * onEnd from firing.
 */
package com.briretra.videoeditor.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.briretra.baselibrary.utils.ScreenUtils;

/**
 * Round "跳过" button drawn over the CSJ splash ad in place of the SDK's own: a ring empties over
 * five seconds, then onEnd is called. The countdown pauses (onPause) while the window is hidden
 * and goes on when it shows again.
 */
public class CsjCountdownView extends View {
    private static final long COUNTDOWN_MILLIS = 5000;
    private static final String SKIP_TEXT = "跳过";
    private static final int BACKGROUND_COLOR = 0x80000000;
    private static final int RING_COLOR = 0xFFFFFFFF;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingRect = new RectF();
    private final int mSize;
    private final float mRingWidth;

    /**
     * Part of the countdown still to run, from 1 down to 0.
     */
    private float mRemaining = 1f;
    /**
     * Null until startCountDown runs; replaced on each restart.
     */
    private ValueAnimator mAnimator;
    /**
     * Set by the cancel callback and reset by startCountDown. onAnimationEnd checks it because a
     * cancelled ValueAnimator still calls onAnimationEnd after onAnimationCancel.
     */
    private boolean mCancelled;
    private CountdownListener mCountdownListener;

    public CsjCountdownView(Context context) {
        super(context);
        mSize = ScreenUtils.dp2px(40f);
        mRingWidth = ScreenUtils.dp2px(2f);
        mBackgroundPaint.setColor(BACKGROUND_COLOR);
        mRingPaint.setColor(RING_COLOR);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mRingWidth);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(ScreenUtils.dp2px(12f));
    }

    public void setCountdownListener(CountdownListener listener) {
        mCountdownListener = listener;
    }

    public void startCountDown() {
        // Cancelling the old animator stops it from driving mRemaining. Its cancel callback sets
        // mCancelled, so the flag has to be cleared after this call, not before it.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mCancelled = false;
        mAnimator = ValueAnimator.ofFloat(1f, 0f);
        mAnimator.setDuration(COUNTDOWN_MILLIS);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRemaining = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mCountdownListener != null) {
                    mCountdownListener.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel (view removed, restarted) is no end of the countdown.
                if (!mCancelled && mCountdownListener != null) {
                    mCountdownListener.onEnd();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mAnimator == null) {
            return;
        }
        // Pauses only an animator that is running and not already paused, so onPause fires once
        // per hide even if several non-visible states follow, such as GONE and then INVISIBLE.
        if (visibility != VISIBLE && mAnimator.isRunning() && !mAnimator.isPaused()) {
            mAnimator.pause();
            if (mCountdownListener != null) {
                mCountdownListener.onPause();
            }
        } else if (visibility == VISIBLE && mAnimator.isPaused()) {
            // Resumes from the paused fraction; the listener gets no callback for a resume.
            mAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops updates to a view that is gone, and through mCancelled it
        // keeps onEnd from firing.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants a square of mSize; an EXACTLY spec replaces that size and an AT_MOST spec can
        // shrink it.
        setMeasuredDimension(resolveSize(mSize, widthMeasureSpec), resolveSize(mSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The shorter side sets the radius, so the circle fits a view that is not square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(cx, cy, radius, mBackgroundPaint);
        // The stroke is centred on the arc's rectangle, so insetting by half the ring width keeps
        // the whole ring inside the background circle.
        float inset = mRingWidth / 2f;
        mRingRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // The arc starts at -90° (twelve o'clock) and sweeps clockwise through 360 * mRemaining;
        // two seconds in, mRemaining is 0.6 and the arc spans 216°.
        canvas.drawArc(mRingRect, -90f, 360f * mRemaining, false, mRingPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average from cy centres
        // the glyphs vertically instead of putting the baseline at the centre.
        canvas.drawText(SKIP_TEXT, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }

    public interface CountdownListener {
        void onStart();

        void onEnd();

        void onPause();
    }
}
