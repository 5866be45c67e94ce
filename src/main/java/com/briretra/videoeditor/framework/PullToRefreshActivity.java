/*
 * Base activity that drives a PullToRefreshListView in both pull directions. A pull down sets page
 * to 1 and calls onRefresh; a pull up calls onLoadMore and leaves page alone. isRefreshing stops a
 * second load from starting while one is running. Each pull also schedules the indicator to close
 * after TIME_REFRESH_LONG. refreshComplete asks for the same close with no delay.
 */
package com.briretra.videoeditor.framework;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briretra.baselibrary.framework.BaseEntity;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.utils.PullToRefreshHepler;

/**
 * Activity twin of framework/fragment/PullToRefreshFragment. The subclass layout must contain
 * R.id.pulltorefresh, because initView looks it up without a null check.
 */
public abstract class PullToRefreshActivity<T extends BaseEntity>
        extends BaseFragmentActivity
        implements IPullToRefresh,
        PullToRefreshBase.OnRefreshListener2 {

    /**
     * 6 × 1000 = 6000 ms, the delay the pull handlers pass to PullToRefreshHepler. It schedules
     * the indicator to close even if refreshComplete is never called.
     */
    private static final int TIME_REFRESH_LONG = 6 * 1000;

    protected boolean isRefreshing;
    /**
     * Page counter starting at 1; nothing in this class increases it.
     */
    protected int page = 1;

    protected PullToRefreshListView pullToRefreshListView;
    protected ListView listView;

    /**
     * Uses the same helper call as the pull handlers, but with a zero delay.
     */
    protected void refreshComplete() {
        PullToRefreshHepler.onRefreshCompleteDelayed(mHandler, pullToRefreshListView, 0);
    }

    @Override
    public void initView() {
        super.initView();
        pullToRefreshListView = findViewById(R.id.pulltorefresh);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        // listView stays null until initView runs, which is why setAdapter checks it first.
        listView = pullToRefreshListView.getRefreshableView();
    }

    private View loadingView;

    /**
     * Inflated on first use with no parent, then the same instance is returned on every later
     * call.
     */
    protected View getLoadingView() {
        if (loadingView == null) {
            loadingView = getLayoutInflater().inflate(R.layout.view_loading, null);
        }
        return loadingView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A second pull while a load is running does nothing.
        if (!isRefreshing) {
            // A refresh restarts from the first page; pull-up leaves page to onLoadMore.
            page = 1;
            isRefreshing = true;
            onRefresh();
            PullToRefreshHepler.onRefreshCompleteDelayed(mHandler, pullToRefreshListView, TIME_REFRESH_LONG);
            PullToRefreshHepler.setLastUpdatedLabel(refreshView);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Uses the same guard as a pull down.
        if (!isRefreshing) {
            isRefreshing = true;
            onLoadMore();
            PullToRefreshHepler.onRefreshCompleteDelayed(mHandler, pullToRefreshListView, TIME_REFRESH_LONG);
            PullToRefreshHepler.setLastUpdatedLabel(refreshView);
        }
    }

    protected void setAdapter(ListAdapter adapter) {
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    protected void setMode(PullToRefreshBase.Mode mode) {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setMode(mode);
        }
    }

    /**
     * DISABLED turns off both pull directions.
     */
    public void setModeDisabled() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
