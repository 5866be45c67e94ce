/*
 * Small working replacement for BaseViewHolder of BaseRecyclerViewAdapterHelper 2.x
 * (com.chad.library.adapter.base), written from the app's call sites. It holds only the members
 * the app calls: the (View) constructor, getView and setText.
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder that looks child views up by id and caches them. Subclasses must keep a public
 * (View) constructor, because BaseQuickAdapter creates them by reflection.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Returns the child of the item view with the given id, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Sets the text of the TextView with the given id. Returns this holder so calls can be chained.
     */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }
}
