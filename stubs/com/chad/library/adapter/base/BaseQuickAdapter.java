/*
 * Small working replacement for BaseQuickAdapter of BaseRecyclerViewAdapterHelper 2.x
 * (com.chad.library.adapter.base), written from the app's call sites. It keeps only what the app
 * calls: one item layout, convert(), the data methods and the adapter-level load-more. There are
 * no headers, footers or load-more views; the item count is the data size.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter that inflates one layout per item and hands each row to convert().
 * <p>
 * The list passed in is kept, not copied, so callers may change it and then call a notify method.
 * <p>
 * Load more: once setOnLoadMoreListener is called, binding the last item posts a check to the
 * RecyclerView. If load more is still enabled, not already loading and not ended, the listener's
 * onLoadMoreRequested runs. loadMoreComplete and loadMoreFail allow the next request;
 * loadMoreEnd stops requests until setNewData.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /**
     * The context of the RecyclerView. Set when the first view holder is created.
     */
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;

    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mLoadMoreEnd;
    /**
     * Set by disableLoadMoreIfNotFullPage: requests are dropped while the list fits in the
     * RecyclerView without scrolling.
     */
    private boolean mFullPageOnly;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     */
    protected abstract void convert(K helper, T item);

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
        if (position == mData.size() - 1) {
            requestLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the list (kept by reference; null means empty), resets the load-more state and
     * refreshes every row.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * Rows after the insertion point are rebound too, since their positions moved.
     */
    public void addData(int position, T data) {
        mData.add(position, data);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /**
     * Rows after the removed one are rebound too, since their positions moved.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    /**
     * Sets the listener and turns load more on. The RecyclerView is the one showing this adapter;
     * requests are posted to it so they run after layout.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoading = false;
        mLoadMoreEnd = false;
    }

    /**
     * From now on, load more is not requested while all rows fit in the RecyclerView. Call after
     * setOnLoadMoreListener.
     */
    public void disableLoadMoreIfNotFullPage() {
        mFullPageOnly = true;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * The current page has loaded; the next bind of the last row may request another.
     */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /**
     * Loading the page failed; the next bind of the last row requests it again.
     */
    public void loadMoreFail() {
        mLoading = false;
    }

    /**
     * There is no more data: no further requests until setNewData. gone is accepted for the
     * callers' sake; there is no load-more view to hide.
     */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    private void requestLoadMore() {
        if (mLoadMoreListener == null || mRecyclerView == null) {
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreListener == null || !mLoadMoreEnable || mLoading || mLoadMoreEnd) {
                    return;
                }
                if (mFullPageOnly && !mRecyclerView.canScrollVertically(1)
                        && !mRecyclerView.canScrollVertically(-1)) {
                    return;
                }
                mLoading = true;
                mLoadMoreListener.onLoadMoreRequested();
            }
        });
    }

    /**
     * Creates the holder type K named by the subclass (e.g. NewWorkRoomAdapter.ViewHolder) through
     * its (View) constructor, or a plain BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    private K createViewHolder(View view) {
        Class<?> holderClass = findHolderClass(getClass());
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private static Class<?> findHolderClass(Class<?> type) {
        while (type != null && type != BaseQuickAdapter.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == BaseQuickAdapter.class) {
                Type holder = ((ParameterizedType) superType).getActualTypeArguments()[1];
                if (holder instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) holder)) {
                    return (Class<?>) holder;
                }
                return null;
            }
            type = type.getSuperclass();
        }
        return null;
    }
}
