/*
 * Draws a row of grey dots, one per page, with one colored dot laid over them that slides to the
 * selected page. setPagerSize stores the page count and current page, then builds the row and the
 * colored dot. Once the row has been laid out, the gap between the first two dots is measured and
 * the colored dot jumps to the current page. As a ViewPager page change listener, only
 * onPageSelected acts: it animates the colored dot to the page index times that gap. setPagerSize
 * must run with a nonzero size before page events arrive, because the colored dot exists only
 * after it.
 */
package com.briretra.videoeditor.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.briretra.baselibrary.utils.ScreenUtils;

public class DotIndicator extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private LinearLayout mIndicator;  //未选中圆点的容器
    private View mMoveIndicator;  //移动指示器，用这个指示点数的变化
    private final int DEFAULT_SELECTED_COLOR = Color.parseColor("#ac5cf5");
    private final int DEFAULT_NOT_SELECTED_COLOR = Color.parseColor("#eae9e9");
    private final int DEFAULT_DOT_RADIUS_DIP = 4;
    private final int DEFAULT_MARGIN_DIP = 10;
    private final int mRadiusPx;
    private final int mMarginPx;
    private int mPagerSize;  //页面总数
    private int mLastPager;  //上一页的位置
    private int mCurrentPager; //现在的位置
    /**
     * Pixel distance between the left edges of two neighbouring dots, measured by setLocation; it
     * stays 0 until a layout with at least two dots has happened.
     */
    private float mLength;  //间隔

    public DotIndicator(Context context) {
        super(context);
        // Radius and margin are converted from dp once, so every dot shares the same pixel size
        // and spacing.
        mRadiusPx = ScreenUtils.dp2px(DEFAULT_DOT_RADIUS_DIP);
        mMarginPx = ScreenUtils.dp2px(DEFAULT_MARGIN_DIP);
        mPagerSize = 0;
        mLastPager = 0;
        mCurrentPager = 0;
        mLength = 0;
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context,  attrs);
        mRadiusPx = ScreenUtils.dp2px(DEFAULT_DOT_RADIUS_DIP);
        mMarginPx = ScreenUtils.dp2px(DEFAULT_MARGIN_DIP);
        mPagerSize = 0;
        mLastPager = 0;
        mCurrentPager = 0;
        mLength = 0;
    }

    private void init() {
        // With no pages nothing is built, and mIndicator and mMoveIndicator stay null.
        if (mPagerSize == 0) return;
        mIndicator = new LinearLayout(getContext());
        // getChildCount counts this layout's children, not the row's; on the first call it is 0,
        // so exactly mPagerSize dots are added.
        for (int i = 0; i < mPagerSize - getChildCount(); i++) {
            View dot = createNotSelectDot();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mRadiusPx * 2, mRadiusPx *2);
            params.setMargins(0, 0, mMarginPx, 0);
            params.gravity= Gravity.CENTER;
            mIndicator.addView(dot, params);
        }

        // Dot positions are only known after layout, so the gap and the colored dot's start
        // position are set here, and the zero duration makes the move a jump. Example: a 4dp
        // radius and a 10dp margin at 2x density give 16px dots with a 20px right margin, so
        // mLength is 36 and page 3 sits at 108px.
        mIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setLocation();
                ObjectAnimator.ofFloat(mMoveIndicator, "translationX", mCurrentPager * mLength).setDuration(0).start();
            }
        });

        addView(mIndicator);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mRadiusPx * 2, mRadiusPx * 2);
        params.setMargins(0, 0, mMarginPx, 0);
        params.gravity = Gravity.CENTER;
        // Added after the row so it draws on top, starting over the first dot.
        mMoveIndicator = createSelectedDot();
        addView(mMoveIndicator, params);

        //刷新界面
        this.invalidate();
    }

    public void setPagerSize(int size, int currentPager) {
        this.mPagerSize = size;
        this.mCurrentPager = currentPager;
        init();
    }

    @Override
    public void onPageScrolled(int i, final float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The previous page is kept for selectChange.
        mLastPager = mCurrentPager;
        mCurrentPager = i;
        // Uses the default animator duration, unlike the immediate jump after layout.
        ObjectAnimator.ofFloat(mMoveIndicator, "translationX", i * mLength).start();
    }


    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Swaps the child at mCurrentPager for a selected dot and the child at mLastPager for an
     * unselected one; each removal is followed by an insert at the same index, so the row keeps
     * its length.
     */
    private void selectChange(int i) {
        View dot = createSelectedDot();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mRadiusPx * 2, mRadiusPx * 2);
        params.setMargins(0, 0, mMarginPx, 0);
        params.gravity = Gravity.CENTER;
        mIndicator.removeView(mIndicator.getChildAt(mCurrentPager));
        mIndicator.addView(dot, mCurrentPager, params);

        View dot1 = createNotSelectDot();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mRadiusPx * 2, mRadiusPx * 2);
        params1.setMargins(0, 0, mMarginPx, 0);
        params1.gravity = Gravity.CENTER;
        mIndicator.removeView(mIndicator.getChildAt(mLastPager));
        mIndicator.addView(dot1, mLastPager, params1);
    }

    /**
     * 计算相邻小圆点之间的间距
     */

    private void setLocation() {
        // With a single dot there is no neighbour, so mLength keeps its earlier value and the
        // colored dot stays where it is.
        if (mIndicator.getChildCount() > 1) {
            View first = mIndicator.getChildAt(0);
            View second = mIndicator.getChildAt(1);
            mLength = second.getX() - first.getX();
        }
    }

    private View createSelectedDot() {
        return createDot(DEFAULT_SELECTED_COLOR, mRadiusPx);
    }

    private View createNotSelectDot() {
        return createDot(DEFAULT_NOT_SELECTED_COLOR, mRadiusPx);
    }

    private View createDot(int color, int radius) {
        BadgerView view = new BadgerView(getContext(), color);
        view.show();
        return view;
    }
}
