/*
 * Small working replacement for PullToRefreshListView of Android-PullToRefresh
 * (com.handmark.pulltorefresh.library), written from the app's call sites: a PullToRefreshBase
 * around a plain android.widget.ListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView. Besides the pull gestures of PullToRefreshBase, a scroll that comes
 * to rest at the end of the list starts a pull-up refresh when the mode allows PULL_FROM_END.
 * The ListView's own setOnScrollListener still works: the listener set there is called as well.
 * An empty view given to the ListView that has no parent yet is shown over the list area.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalListView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        int lastIndex = listView.getChildCount() - 1;
        return listView.getFirstVisiblePosition() + lastIndex >= adapter.getCount() - 1
                && listView.getChildAt(lastIndex).getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    /**
     * ListView that reports "scrolled to the end" to the wrapper and forwards scroll callbacks to
     * the listener the app sets.
     */
    private class InternalListView extends ListView {

        private AbsListView.OnScrollListener clientListener;

        InternalListView(Context context) {
            super(context);
            super.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (clientListener != null) {
                        clientListener.onScrollStateChanged(view, scrollState);
                    }
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0 && isReadyForPullEnd()) {
                        onScrolledToEnd();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (clientListener != null) {
                        clientListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
        }

        @Override
        public void setOnScrollListener(AbsListView.OnScrollListener listener) {
            clientListener = listener;
        }

        /**
         * A view that is not in any layout yet (e.g. inflated with a null parent) is added over
         * the list first, so the ListView can show it while the adapter is empty.
         */
        @Override
        public void setEmptyView(View emptyView) {
            if (emptyView != null && emptyView.getParent() == null) {
                ((ViewGroup) getParent()).addView(emptyView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            super.setEmptyView(emptyView);
        }
    }
}
