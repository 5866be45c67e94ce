/*
 * Draws a horizontal recording-progress bar that also shows segment breaks. Callers feed elapsed
 * time through setCurrentDuration, and onDraw turns it into pixels in proportion to mMaxDuration.
 * Each setRecording(false) call records the current bar end in pauseLists, and onDraw paints it as
 * a thin gap in the background color. pressBack works in two steps: the first call highlights the
 * last segment in the delete color, and the second removes that segment's marker and reports the
 * remaining duration through OnChangeSend.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.briretra.baselibrary.framework.BaseEntity;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;

import java.util.ArrayList;

/**
 * 拍摄中的进度条
 */
public class CameraProgressView2 extends View {

    private final String TAG = getClass().getSimpleName();
    private Paint mProgressPaint;
    private Paint mActivePaint;
    private Paint mPausePaint;
    private Paint mRemovePaint;
    /**
     * Full-bar duration in the same units as currentDuration; defaults to 600.
     */
    private int mMaxDuration;

    private float currentDuration;
    private boolean isRecording = false;
    private boolean isHaveStartRecord = false;
    private boolean isPressBack = false;
    /**
     * left and right hold the bar end computed by the last onDraw; setRecording(false) copies them
     * into a new marker.
     */
    private float left = 0;
    private float right = 0;
    private int mVLineWidth;

    public CameraProgressView2(Context context) {
        super(context);
        init();
    }

    public CameraProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraProgressView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mProgressPaint = new Paint();
        mActivePaint = new Paint();
        mPausePaint = new Paint();
        mRemovePaint = new Paint();
        setBackgroundColor(getResources().getColor(R.color.camera_progress_bg_color));
        mProgressPaint.setColor(getResources().getColor(R.color.camera_progress_color));
        mProgressPaint.setStyle(Paint.Style.FILL);
        mActivePaint.setColor(getResources().getColor(R.color.white));
        mActivePaint.setStyle(Paint.Style.FILL);
        mPausePaint.setColor(getResources().getColor(R.color.camera_progress_bg_color));
        mPausePaint.setStyle(Paint.Style.FILL);
        mRemovePaint.setColor(getResources().getColor(R.color.camera_progress_delete));
        mRemovePaint.setStyle(Paint.Style.FILL);
        mMaxDuration = 600;
        // In the layout editor init returns here, so mVLineWidth stays 0 and the markers draw
        // without the extra 1dp.
        if (isInEditMode()) {
            return;
        }
        mVLineWidth = ScreenUtils.dp2px(1);
    }

    /**
     * Pixels for one duration unit, taken from getWidth() at the moment of the focus change or
     * setMaxDuration call; it is 0 if the view had no width then.
     */
    private float secondPixel;

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        secondPixel = calculateCorrds(1);//一秒对应的像素
    }

    private void drawPausePaint(Canvas canvas) {
        int size = pauseLists.size();
        for (int i = 0; i < size; i++) {
            // Each marker spans its recorded left to right plus mVLineWidth, drawn over the
            // progress fill in the background color so it reads as a gap.
            canvas.drawRect(pauseLists.get(i).getLeft(), 0, pauseLists.get(i).getRight() + mVLineWidth, getHeight(), mPausePaint);
        }
    }

    private void drawBackPaint(Canvas canvas) {
        if (isPressBack) {
            int size = pauseLists.size();
            if (size > 1) {
                PausePaintEntity pausePaintEntity = pauseLists.get(size - 1);
                // The highlighted segment runs from the previous marker's right edge to the last
                // marker's left edge; with a single marker it starts at 0.
                canvas.drawRect(pauseLists.get(size - 2).getRight(), 0, pausePaintEntity.getLeft(), getHeight(), mRemovePaint);
            } else if (size == 1) {
                canvas.drawRect(0, 0, pauseLists.get(size - 1).getLeft(), getHeight(), mRemovePaint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float calculateCorrds = calculateCorrds(currentDuration);
        right = calculateCorrds;
        // Nothing is drawn for zero or negative progress, including the markers.
        if (right > 0) {
            left = calculateCorrds;
            // The fill reaches one unit past the current position. Example: width 1080, max 600,
            // duration 30 gives 54 px, so right = 54 + 1.8 = 55.8.
            right = left + secondPixel;
            canvas.drawRect(0, 0, right, getHeight(), mProgressPaint);
            drawPausePaint(canvas);
            drawBackPaint(canvas);
        }
    }

    private float calculateCorrds(float duration) {
        // Duration to pixels: with width 1080 and max 600, each unit is 1.8 px.
        return getWidth() / (float) mMaxDuration * duration;
    }

    private float calculateDuration(float coords) {
        // Inverse of calculateCorrds: 54 px with width 1080 and max 600 gives 30.
        return coords * mMaxDuration / getWidth();
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
        // Each false call appends a new marker at the current bar end, so repeated calls add
        // duplicates at the same spot.
        if (!isRecording) {
            PausePaintEntity pausePaintEntity = new PausePaintEntity();
            pausePaintEntity.setLeft(left);
            pausePaintEntity.setRight(right);
            pauseLists.add(pausePaintEntity);
        }
        invalidate();
    }

    public boolean getIsRecording() {
        return isRecording;
    }

    public void setCurrentDuration(float duration) {
        currentDuration = duration;
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        // Recomputes secondPixel from the current width; it does not redraw.
        mMaxDuration = maxDuration;
        secondPixel = calculateCorrds(1);//一秒对应的像素
    }

    ArrayList<PausePaintEntity> pauseLists = new ArrayList<>();

    private class PausePaintEntity extends BaseEntity {
        private float left;
        private float right;

        public PausePaintEntity() {
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public float getLeft() {
            return left;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public float getRight() {
            return right;
        }
    }

    public void pressBack() {
        // Toggles the flag: the first call only highlights, and the second call removes.
        isPressBack = !isPressBack;
        if (!isPressBack) {
            int size = pauseLists.size();
            if (size > 1) {
                PausePaintEntity pausePaintEntity = pauseLists.get(size - 2);
                pauseLists.remove(size - 1);
                // onChangeSend must be set before the second press, since it is called unguarded.
                // The reported value is the previous marker's right edge in duration units, so the
                // bar rolls back to that break.
                onChangeSend.onChangeSend((int) calculateDuration(pausePaintEntity.getRight()));
            } else if (size == 1) {
                pauseLists.remove(size - 1);
                // With one marker left, removing it rolls the recording back to 0.
                onChangeSend.onChangeSend(0);
            }
        } else {
            invalidate();
        }
    }

    public int getPauseSize() {
        // Counts recorded segment breaks, which is the number of segments pressBack can still
        // remove.
        return pauseLists != null ? pauseLists.size() : 0;
    }

    public interface OnChangeSend {
        public void onChangeSend(int duration);
    }

    OnChangeSend onChangeSend;

    public void setOnChangeSend(OnChangeSend onChangeSend) {
        this.onChangeSend = onChangeSend;
    }
}
