/*
 * A GridView whose height measurement ignores the parent's limit, so it grows to fit its rows.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewY1 extends GridView {
	public GridViewY1(Context context) {
		super(context);
	}

	public GridViewY1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewY1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MIN_VALUE has the bit pattern of the AT_MOST mode, and MAX_VALUE >> 2 fits in
		// the size field, so the grid may take the full height of its content.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, Integer.MIN_VALUE);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}
}
