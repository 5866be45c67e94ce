package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * List row that slides left to reveal an action. The first child is the row content and fills
 * the layout; the second child (the action, e.g. a delete button) sits just right of it and comes
 * into view as the content is dragged left. On release the row settles fully open or closed.
 */
public class SwipeLayout extends FrameLayout {
    private final ViewDragHelper mDragHelper;
    private View mContentView;
    private View mMenuView;
    /**
     * Current left of the content: 0 when closed, -menu width when open. Kept so a new layout
     * pass does not snap a dragged row back.
     */
    private int mContentLeft;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        mMenuView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getWidth();
        mContentView.layout(mContentLeft, 0, mContentLeft + width, mContentView.getMeasuredHeight());
        mMenuView.layout(mContentLeft + width, 0, mContentLeft + width + mMenuView.getMeasuredWidth(),
                mMenuView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == mContentView || child == mMenuView;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return mMenuView.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            int menuWidth = mMenuView.getWidth();
            if (child == mContentView) {
                return Math.max(-menuWidth, Math.min(0, left));
            }
            return Math.max(getWidth() - menuWidth, Math.min(getWidth(), left));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Content and action move together.
            if (changedView == mContentView) {
                mMenuView.offsetLeftAndRight(dx);
            } else {
                mContentView.offsetLeftAndRight(dx);
            }
            mContentLeft = mContentView.getLeft();
            invalidate();
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            // Keep the list from scrolling while the row is dragged sideways.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int menuWidth = mMenuView.getWidth();
            boolean open = xvel < 0 || (xvel == 0 && mContentView.getLeft() < -menuWidth / 2);
            mDragHelper.smoothSlideViewTo(mContentView, open ? -menuWidth : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
    }
}
