/*
 * Binds video intro entries for VideoHeaderSelectorActivity. A row is either a "no header" entry
 * with a larger, disabled placeholder icon, or a real header with a preview, name, duration and an
 * enabled play button. A status label and a progress bar show the item's download state, 0 to 3.
 * Tapping the label hands the item to the activity's resetControl; tapping play reports a "view"
 * through DataManager and opens the preview screen. Each bind also writes the row's adapter
 * position into the item.
 */
package com.briretra.videoeditor.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.respones.VideoHeaderEntity;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.activity.VideoHeaderSelectorActivity;
import com.briretra.videoeditor.utils.GlideHelper;
import com.briretra.videoeditor.utils.TimeUtils;

import java.util.List;

public class VideoHeaderAdapter extends BaseQuickAdapter<VideoHeaderEntity.ADataBean.ListBean, BaseViewHolder> {

    /**
     * The status click checks this for null before calling it.
     */
    private VideoHeaderSelectorActivity mActivity;

    public VideoHeaderAdapter(VideoHeaderSelectorActivity activity, List<VideoHeaderEntity.ADataBean.ListBean> data) {
        super(R.layout.adapter_video_header_item, data);
        mActivity = activity;
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, final VideoHeaderEntity.ADataBean.ListBean item) {
        ImageView ivPreview = helper.getView(R.id.iv_video_header_preview);
        // For a no-header row, any pending Glide load is cleared and the image emptied, so a
        // recycled row does not keep the previous item's preview.
        if (!item.isNoHeader()) {
            GlideHelper.displayImage(mContext, item.getFlag(), ivPreview);
        } else {
            Glide.with(mContext).clear(ivPreview);
            ivPreview.setImageDrawable(null);
        }
        // Updated on every bind, so the item always holds the position it was last bound at.
        item.setPosition(helper.getAdapterPosition());
        ImageView ivPlay = helper.getView(R.id.iv_video_play);
        if (item.isNoHeader()) {
            helper.setText(R.id.tv_video_header_description, "无片头")
                    .setText(R.id.tv_video_header_duration, "");
            helper.getView(R.id.v_shadow).setVisibility(View.GONE);
            // Both branches set the icon's size, image and enabled state, so a recycled row never
            // keeps the settings of the other kind of entry.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPlay.getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(40);
            layoutParams.height = ScreenUtils.dp2px(40);
            ivPlay.setImageResource(R.drawable.no_video_header);
            ivPlay.setEnabled(false);
        } else {
            // If the length text fails to parse, the error is logged and time stays 0, so the
            // duration is formatted from zero.
            int time = 0;
            try {
                time = Integer.parseInt(item.getTime_length());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setText(R.id.tv_video_header_description, item.getName())
                    .setText(R.id.tv_video_header_duration, TimeUtils.getFormatTimeForClip(time * 1000));
            helper.getView(R.id.v_shadow).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPlay.getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(30);
            layoutParams.height = ScreenUtils.dp2px(30);
            ivPlay.setImageResource(R.drawable.workroom_play);
            ivPlay.setEnabled(true);

        }
        ProgressBar progressBar = helper.getView(R.id.pb_video_header_loading_progress);
        // Loaded once per bind and shared by states 1 and 2.
        Drawable loadingDrawable = mContext.getResources().getDrawable(R.drawable.video_header_download_progress_loading);
        // State 0 shows the stored progress on the background drawable, and state 1 shows it on
        // the loading drawable. States 2 and 3 force a full bar. Any other value leaves the bar
        // and label as the row's previous item set them.
        switch (item.getVideoStatus()) {
            case 0:
                progressBar.setProgress(item.getProgress());
                helper.setText(R.id.tv_video_header_status, "下载");
                Drawable backgroundDrawable = mContext.getResources().getDrawable(R.drawable.video_header_download_progress_background);
                progressBar.setProgressDrawable(backgroundDrawable);
                break;
            case 1:
                progressBar.setProgress(item.getProgress());
                helper.setText(R.id.tv_video_header_status, "暂停");
                progressBar.setProgressDrawable(loadingDrawable);
                break;
            case 2:
                progressBar.setProgress(100);
                helper.setText(R.id.tv_video_header_status, "使用");
                progressBar.setProgressDrawable(loadingDrawable);
                break;
            case 3:

                Drawable usingDrawable = mContext.getResources().getDrawable(R.drawable.video_header_download_progress_using);
                progressBar.setProgressDrawable(usingDrawable);
                progressBar.setProgress(100);
                helper.setText(R.id.tv_video_header_status, "使用中");
                break;
        }

        final TextView textView = (TextView) helper.getView(R.id.tv_video_header_status);
        // The colour depends on the stored progress, not the state. For example, progress 70 uses
        // ab_backdround_white and 30 uses color_main_purple, even when state 2 shows a full bar.
        if (item.getProgress() >= 50) {
            textView.setTextColor(mContext.getResources().getColor(R.color.ab_backdround_white));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_main_purple));
        }


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity != null) {
                    // Passes the item and null; what happens next is decided by the activity.
                    mActivity.resetControl(item, null);
                }
            }
        });

        helper.getView(R.id.iv_video_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is reported with the item's id before the preview screen opens.
                DataManager.postVideoHeaderData(item.getId(), "view");
                ActivityManager.startVideoHeaderPreviewActivity(mContext, item);
            }
        });

    }
}
