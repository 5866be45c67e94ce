/*
 * Binds master tutorial entries, each a preview image with a title. Tapping either the play icon
 * or the preview opens the video activity with the item's video URL under the "video_path" key and
 * an empty final argument.
 */
package com.briretra.videoeditor.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.respones.VideoEditMasterTutorialEntity;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.utils.GlideHelper;

import java.util.List;

public class VideoEditMasterTutorialAdapter extends BaseQuickAdapter<VideoEditMasterTutorialEntity.ADataBean, BaseViewHolder> {

    public VideoEditMasterTutorialAdapter(List<VideoEditMasterTutorialEntity.ADataBean> data) {
        super(R.layout.adapter_master_tutorial, data);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, final VideoEditMasterTutorialEntity.ADataBean item) {
        ImageView ivTutorialPreview = helper.getView(R.id.iv_tutorial_preview);
        // mContext is the context field inherited from the base adapter, since none is passed to
        // this constructor.
        GlideHelper.displayImage(mContext, item.getFlag(), ivTutorialPreview);
        helper.setText(R.id.tv_tutorial_description, item.getTitle());
        // Both listeners capture the final item, so a recycled row plays the video of the item it
        // was last bound to.
        helper.getView(R.id.iv_video_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.startVideoActivityWithBundle(mContext, "video_path",item.getVideoUrl(), "");
            }
        });
        ivTutorialPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.startVideoActivityWithBundle(mContext, "video_path",item.getVideoUrl(), "");

            }
        });
    }

}
