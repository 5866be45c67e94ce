/*
 * A RelativeLayout that absorbs every touch. dispatchTouchEvent returns true without calling
 * super, so neither its children nor the views behind it receive the events.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * @Description: 禁止点击事件穿透
 */
public class BlockClickView extends RelativeLayout {
    public BlockClickView(Context context) {
        super(context);
    }

    public BlockClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


    /**
     * Returning true without calling super reports every event as handled and delivers it nowhere.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }

}
