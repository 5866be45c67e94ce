/*
 * Shows avatar images in a RecyclerView, each with a check mark shown only when its entry's flag
 * is set. onCreateViewHolder inflates the item layout and the holder finds its two image views
 * once. onBindViewHolder has the holder load the entry's URL through Glide with shared request
 * options and set the check mark, then attaches a click handler. Taps go to the listener given to
 * setOnItemClickListener, which must be set before any item is tapped.
 */
package com.briretra.videoeditor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.StringAndBooleanEntity;

import java.util.List;

/**
 * @title:梦幻头像
 */

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.innerHolder> {

    private Context mContext;
    private List<StringAndBooleanEntity> data;
    private OnItemClickListener onItemClickListener;
    /**
     * Built once in the constructor and applied to every load, so each cell shows the default
     * header image while loading, when the load fails and when the URL is null.
     */
    private RequestOptions requestOptions;

    public MyRecyclerViewAdapter(Context mContext, List<StringAndBooleanEntity> data) {
        this.mContext = mContext;
        this.data = data;
        requestOptions= new RequestOptions()
                .placeholder(R.drawable.img_header_normal)
                .error(R.drawable.img_header_normal)
                .fallback(R.drawable.img_header_normal);
    }

    @Override
    public MyRecyclerViewAdapter.innerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.avatar_item, null);
        return new innerHolder(view);
    }

    @Override
    public void onBindViewHolder(final innerHolder viewHolder, int position) {
        viewHolder.setData(position);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than taken from the bind, so the
                // reported index follows items that have moved; it can be RecyclerView.NO_POSITION
                // if the item was just removed.
                onItemClickListener.OnItemClick(view, viewHolder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        if (data != null){
            return data.size();
        }
        return 0;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped item view and its adapter position.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }


    public class innerHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, iv_check;

        public innerHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.avatar_head);
            iv_check = view.findViewById(R.id.iv_check);
        }

        public void setData(final int position) {
            // The image is loaded with the adapter's context and the shared options, so every cell
            // falls back to the same default header image.
            Glide.with(mContext).load(data.get(position).getUrl()).apply(requestOptions).into(imageView);
            // Both branches set visibility because a reused holder may still show the check mark
            // from its earlier item.
            if (data.get(position).isFlag()){
                iv_check.setVisibility(View.VISIBLE);
            }else{
                iv_check.setVisibility(View.GONE);
            }
        }
    }

}
