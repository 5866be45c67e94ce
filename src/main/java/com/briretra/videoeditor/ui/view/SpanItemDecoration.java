package com.briretra.videoeditor.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps of mMargin between the items of a vertical list or grid. The four flags say whether
 * the outer edges get the margin too: left, right, top (before the first row) and bottom (after
 * the last row). Columns keep equal widths whichever edges are on.
 */
public class SpanItemDecoration extends RecyclerView.ItemDecoration {
    protected int mMargin;
    private final boolean mLeftEdge;
    private final boolean mRightEdge;
    private final boolean mTopEdge;
    private final boolean mBottomEdge;

    public SpanItemDecoration(int margin, boolean leftEdge, boolean rightEdge, boolean topEdge, boolean bottomEdge) {
        mMargin = margin;
        mLeftEdge = leftEdge;
        mRightEdge = rightEdge;
        mTopEdge = topEdge;
        mBottomEdge = bottomEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        int spanCount = 1;
        int column = 0;
        int row = position;
        int lastRow = itemCount - 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            column = lookup.getSpanIndex(position, spanCount);
            row = lookup.getSpanGroupIndex(position, spanCount);
            lastRow = lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        }

        // Every column takes the same share of the horizontal gaps: with first-column left offset
        // L, column i starts at L + i * (margin - share) and ends at share minus that.
        int outer = (mLeftEdge ? mMargin : 0) + (mRightEdge ? mMargin : 0);
        float share = (outer + (spanCount - 1) * mMargin) / (float) spanCount;
        float left = (mLeftEdge ? mMargin : 0) + column * (mMargin - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);

        if (row == 0) {
            outRect.top = mTopEdge ? mMargin : 0;
        } else {
            outRect.top = mMargin;
        }
        outRect.bottom = (row == lastRow && mBottomEdge) ? mMargin : 0;
    }
}
