/*
 * Base fragment for a list screen built on a PullToRefreshListView, generic over the entity type
 * held in data. initView must run first: it finds the widget, enables pulling from both ends and
 * registers this class as the listener. Every view helper after that null-checks listView or
 * pullToRefreshListView, so each one does nothing before initView. A pull down resets page to 1
 * and calls onRefresh, while a pull up calls onLoadMore. Both pulls are gated by isRefreshing and,
 * optionally, by a network check, and both ask the helper to end the refresh indicator after a
 * delay.
 */
package com.briretra.videoeditor.framework.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briretra.baselibrary.framework.BaseEntity;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.IPullToRefresh;
import com.briretra.videoeditor.utils.NetUtil;
import com.briretra.videoeditor.utils.PullToRefreshHepler;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshFragment<T extends BaseEntity>
        extends TBaseFragment
        implements IPullToRefresh,
        PullToRefreshBase.OnRefreshListener2 {

    /**
     * Delays in milliseconds passed to the helper that ends the refresh indicator: 6000 after a
     * pull starts a load, 1800 for the short variant.
     */
    public static final int TIME_REFRESH_LONG = 6 * 1000 ;
    public static final int TIME_REFRESH_SHORT = 1800 ;

    /**
     * Entities backing the list; it starts empty, and getSize treats a null list as size 0.
     */
    protected List<T> data = new ArrayList<>() ;
    /**
     * Set to true when a pull starts a load; while it is true, later pulls in either direction
     * start nothing.
     */
    protected boolean isRefreshing ;
    /**
     * Page counter for paging; a pull down resets it to 1, and a pull up leaves it unchanged here.
     */
    protected int page = 1 ;

    protected PullToRefreshListView pullToRefreshListView ;
    protected ListView listView ;

    /** 是否需要拦截网络，默认不拦截 */
    protected boolean isIntercept = false ;

    /** 短暂延迟后结束刷新 */
    protected void refreshCompleteDelayedShort() {
        PullToRefreshHepler.onRefreshCompleteDelayed(mHandler, pullToRefreshListView, TIME_REFRESH_SHORT) ;
    }

    /** 较长延迟后结束刷新 */
    protected void refreshCompleteDelayedLong() {
        PullToRefreshHepler.onRefreshCompleteDelayed(mHandler, pullToRefreshListView, TIME_REFRESH_LONG) ;
    }

    protected void refreshComplete() {
        // Calls the same helper with a zero delay; both pull handlers use it to end the indicator
        // at once when the network check fails.
        PullToRefreshHepler.onRefreshCompleteDelayed(mHandler, pullToRefreshListView, 0) ;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The inflated layout must contain a PullToRefreshListView with id pulltorefresh;
        // otherwise findViewById returns null and the next line throws NullPointerException.
        pullToRefreshListView = view.findViewById(R.id.pulltorefresh);
        // BOTH allows pull-down and pull-up, so both OnRefreshListener2 callbacks below can fire;
        // the mode setters further down change this later.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        // This is the inner ListView that the list helpers below act on; each helper skips its
        // work while it is null.
        listView = pullToRefreshListView.getRefreshableView() ;
    }

    @Override
    public void loadData(View view) {
        super.loadData(view);
    }

    private View loadingView ;
    /**
     * Inflated once on first use with no parent, then cached, so removeEmptyView always acts on
     * the same instance.
     */
    private View getLoadingView() {
        if (loadingView == null) {
            loadingView = inflater.inflate(R.layout.view_loading, null) ;
        }

        return loadingView ;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Do work to refresh the list here.
        if (isIntercept && !NetUtil.isConnected()) {
            showToastNet();
            refreshComplete();
            return ;
        }
        // A pull that arrives while isRefreshing is true calls nothing, and the indicator is left
        // as it is.
        if (!isRefreshing) {
            // Paging restarts from the first page before onRefresh runs, so onRefresh reads page
            // == 1.
            page = 1 ;
            isRefreshing = true ;
            onRefresh();
            // The end is requested right after onRefresh returns, so the 6000 ms timer does not
            // wait for any asynchronous work that onRefresh starts.
            refreshCompleteDelayedLong();
            PullToRefreshHepler.setLastUpdatedLabel(refreshView);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (isIntercept && !NetUtil.isConnected()) {
            showToastNet();
            refreshComplete();
            return ;
        }

        // Unlike a pull down, page is not reset here, so onLoadMore sees whatever value the last
        // load left.
        if (!isRefreshing) {

            // Do work to refresh the list here.
            isRefreshing = true;
            onLoadMore() ;
            refreshCompleteDelayedLong();
            PullToRefreshHepler.setLastUpdatedLabel(refreshView);
        }

    }

    /**
     * The default hooks only log; subclasses override them to load data into the list.
     */
    @Override
    public void onRefresh() {
        Log.d(TAG, "onRefresh: ");
    }
    @Override
    public void onLoadMore() {
        Log.d(TAG, "onLoadMore: ");
    }


    protected void addHeaderView(View headerView) {
        if (listView!=null && headerView!=null) {
            listView.addHeaderView(headerView) ;
        }
    }

    /**
     * Returns null before initView; once header or footer views are added, the ListView may report
     * a wrapping adapter rather than the one given to setAdapter.
     */
    protected ListAdapter getAdapter() {
        if (listView != null) {
            return listView.getAdapter() ;
        }
        return null;
    }

    /**
     * The ListView itself shows emptyView whenever its adapter has no items.
     */
    protected void setEmptyView(View emptyView) {
        if (listView!=null) {
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * Detaches the cached loading view from whatever ViewGroup holds it, inflating that view first
     * if needed; if the loading view has no parent, nothing happens.
     */
    protected void removeEmptyView() {
        if (listView != null) {
            View loading = getLoadingView();
            if (loading.getParent() instanceof ViewGroup) {
                ((ViewGroup) loading.getParent()).removeView(loading);
            }
        }
    }

    protected void addFooterView(View footerView) {
        if (listView!=null && footerView!=null) {
            listView.addFooterView(footerView) ;
        }
    }

    protected void removeHeaderView(View headerView) {
        if (listView != null && headerView!=null) {
            listView.removeHeaderView(headerView);
        }
    }

    protected void removeFooterView(View footerView) {
        if (listView != null && footerView!=null) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * A null adapter is ignored here; removeAdapter is the way to clear the adapter.
     */
    protected void setAdapter(ListAdapter adapter) {
        if (listView!=null && adapter!=null) {
            listView.setAdapter(adapter);
        }
    }

    protected void removeAdapter() {
        if (listView != null) {
            listView.setAdapter(null);
        }
    }

    protected void setRefreshing() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setRefreshing() ;
        }
    }

    protected void setMode(PullToRefreshBase.Mode mode) {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setMode(mode);
        }
    }

    /**
     * PULL_FROM_START allows only onPullDownToRefresh, PULL_FROM_END only onPullUpToRefresh, and
     * DISABLED neither; all of these setters are no-ops before initView.
     */
    public void setModeStart() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    public void setModeEnd() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    public void setModeBoth() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    public void setModeDisabled() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    protected void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    protected void setOnScrollListener(AbsListView.OnScrollListener listener) {
        if (listView != null) {
            listView.setOnScrollListener(listener);
        }
    }

    /**
     * Null-safe count of data, returning 0 when data is null.
     */
    public int getSize() {
        if (data!=null) return data.size();
        return 0;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter this fragment's data.
     */
    public List<T> getData() {
        return data;
    }

}
