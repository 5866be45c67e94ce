/*
 * Small working replacement for listener.OnItemClickListener of BaseRecyclerViewAdapterHelper
 * 2.x (com.chad.library.adapter.base), written from the app's call sites. It keeps only what the
 * app calls: added with RecyclerView.addOnItemTouchListener, it reports item taps through
 * onSimpleItemClick.
 */
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Watches the touch stream of the RecyclerView it is added to, without consuming it. A single tap
 * on a row calls onSimpleItemClick with the adapter, the row's item view and its adapter position.
 * Taps are reported only while the RecyclerView's adapter is a BaseQuickAdapter.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child == null) {
                        return false;
                    }
                    int position = recyclerView.getChildAdapterPosition(child);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (position == RecyclerView.NO_POSITION || !(adapter instanceof BaseQuickAdapter)) {
                        return false;
                    }
                    onSimpleItemClick((BaseQuickAdapter) adapter, child, position);
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
