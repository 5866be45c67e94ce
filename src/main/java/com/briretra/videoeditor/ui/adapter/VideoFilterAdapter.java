/*
 * Shows a row of video filters in which one entry per adapter is highlighted with a border and an
 * accent title colour. Each instance takes a serial id from a static counter and registers on the
 * EventBus. Clicking a filter records its position, redraws the list and posts a ChoiceFilterEvent
 * with the filter type, position and id. Every other registered instance then clears its own
 * highlight, so a pick in one list removes the highlight in the others. Registration follows the
 * RecyclerView's window attachment.
 */
package com.briretra.videoeditor.ui.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.VideoFilterEntity;
import com.briretra.videoeditor.data.modle.event.ChoiceFilterEvent;
import com.briretra.videoeditor.ui.view.RoundedImageView;
import com.briretra.videoeditor.utils.GlideHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class VideoFilterAdapter extends BaseQuickAdapter<VideoFilterEntity, BaseViewHolder> {

    private List<VideoFilterEntity> mData;
    /**
     * Shared by all instances and never reset here, so ids keep rising for the life of the
     * process. Only the first adapter created gets id 1 and a preselected first entry.
     */
    private static int sID = 1;
    /**
     * -1 means nothing is highlighted, since no adapter position equals it.
     */
    private int mChoicePosition = -1;
    private int mID;

    public VideoFilterAdapter(List<VideoFilterEntity> data) {
        super(R.layout.adapter_video_filter, data);
        mData = data;
        mID = sID++;
        // Registers at construction. The attach listener checks isRegistered first, so attaching
        // does not register a second time.
        EventBus.getDefault().register(this);
        if (mID == 1) {
            mChoicePosition = 0;
        }
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final VideoFilterEntity item) {
        final RoundedImageView riFilterIcon = helper.getView(R.id.ri_filter_icon);
        final TextView tvFilterTitle = helper.getView(R.id.tv_filter_name);
        tvFilterTitle.setText(item.getFilter_name());
        if (item.getResId() != 0) {
            GlideHelper.displayImageWhite(mContext, item.getResId(), riFilterIcon);
        }
        // Captured at bind time for the click listener, so a click after the list shifts reports
        // the position the row had when it was bound.
        final int position = helper.getAdapterPosition();
        if (mChoicePosition == position) {
            riFilterIcon.setBorderWidth(ScreenUtils.dp2px(2));
            tvFilterTitle.setTextColor(Color.parseColor("#b05dff"));
        } else {
            riFilterIcon.setBorderWidth(ScreenUtils.dp2px(0));
            tvFilterTitle.setTextColor(Color.parseColor("#eeeeee"));
        }
        riFilterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChoicePosition = position;
                // Redraws every row, which removes the old highlight and draws the new one.
                notifyDataSetChanged();
                // The filter type is looked up by position in the same list the base adapter
                // shows.
                EventBus.getDefault().post(new ChoiceFilterEvent(mData.get(mChoicePosition).getFilter_type(), mChoicePosition, mID));
            }
        });


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Follows the RecyclerView's window attachment, not the adapter's, so the subscription is
        // dropped when the list leaves the window and restored when it returns.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(VideoFilterAdapter.this)) {
                    EventBus.getDefault().register(VideoFilterAdapter.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(VideoFilterAdapter.this);
            }
        });
    }

    // Clears this adapter's selection when a filter is chosen in another adapter
    public void onEventMainThread(ChoiceFilterEvent event) {
        // Events posted by this same adapter are ignored, so its own new choice is kept.
        if (event.getAdapterId() == mID) {
            return;
        }
        mChoicePosition = -1;
        notifyDataSetChanged();
    }
}
