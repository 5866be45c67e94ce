/*
 * Shows a single video header item taken from the launching intent. It plays the clip in a loop,
 * from the local cache file when its status is 2 and from its remote URL otherwise, and renders
 * its name, description, progress and a status label. It does no downloading itself. It posts
 * VideoHeaderResetControlEvent with flag 1 when the progress bar is clicked, and with flag 3 to
 * have a running download report to mDownloadListener. It redraws when a flag 2 event comes back.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briretra.baselibrary.utils.UITask;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.download.FileDownloadRequest;
import com.briretra.videoeditor.data.modle.event.VideoHeaderResetControlEvent;
import com.briretra.videoeditor.data.modle.respones.VideoHeaderEntity;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.ui.view.SimpleVideoExoPlayerView;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.Md5Util;

import de.greenrobot.event.EventBus;

public class VideoHeaderPreviewActivity extends BaseFragmentActivity implements View.OnClickListener {
    private SimpleVideoExoPlayerView mPlayerView;
    /**
     * Item shown on this screen; it stays null if the extra is missing or the cast fails, and
     * initView then skips all item setup.
     */
    private VideoHeaderEntity.ADataBean.ListBean mItemData;
    private ProgressBar mProgressBar;

    @Override
    public void beforeOnCreate(Bundle bundle) {
        Intent intent = getIntent();
        try {
            mItemData = (VideoHeaderEntity.ADataBean.ListBean) intent.getSerializableExtra("video_header_item_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    public void initView() {
        initToolBar("片头详情");
        mPlayerView = (SimpleVideoExoPlayerView) findViewById(R.id.spv_video_header_preview);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_video_header_loading_progress);
        if (mItemData != null) {
            // Status 2 means the file is fully downloaded; the cache path is the header directory
            // plus the MD5 of the URL plus ".mp4".
            if (mItemData.getVideoStatus() == 2) {
                String localPath = JJDSPathUtils.TARGET_TMP_VIDEO_HEADER_PATH + Md5Util.encode(mItemData.getVideoHeadUrl()) + ".mp4";
                mPlayerView.enableLoop();
                mPlayerView.setVideoPath(localPath);
            } else {
                mPlayerView.setVideoPath(mItemData.getVideoHeadUrl());
            }
            //视频循环播放
            mPlayerView.enableLoop();
            // init reads mProgressBar, so it must run after the findViewById calls above.
            init();
            // Status 1 means a download is running; flag 3 asks the listing screen to forward that
            // download's progress to mDownloadListener.
            if (mItemData.getVideoStatus() == 1) {
                VideoHeaderResetControlEvent controlEvent = new VideoHeaderResetControlEvent(mItemData, 3);
                controlEvent.setListener(mDownloadListener);
                EventBus.getDefault().post(controlEvent);
            }
        }
        //重置播放器
        UITask.post(new Runnable() {
            @Override
            public void run() {
                // Runs even when mItemData is null, so the player is always reset.
                mPlayerView.resetVideoStatus(2);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_header_preview;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flag 3 event sent on close with no listener set on it.
        VideoHeaderResetControlEvent resetControlEvent = new VideoHeaderResetControlEvent(mItemData, 3);
        EventBus.getDefault().post(resetControlEvent);
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }
    }

    private void init() {
        TextView header_name_view = (TextView) findViewById(R.id.tv_video_header_name);
        TextView header_description_view = (TextView) findViewById(R.id.tv_video_header_description);
        TextView video_status_view = (TextView) findViewById(R.id.tv_video_header_status);
        header_name_view.setText(mItemData.getName());
        header_description_view.setText(mItemData.getDescription());
        mProgressBar.setProgress(mItemData.getProgress());
        // Status codes: 0 not downloaded, 1 downloading, 2 downloaded, 3 in use. Status 3 sets no
        // click listener, so the item in use cannot be toggled here, and other values leave the
        // label unchanged.
        switch (mItemData.getVideoStatus()) {
            case 0:
                video_status_view.setText("下载");
                mProgressBar.setOnClickListener(this);
                break;
            case 1:
                video_status_view.setText("暂停");
                mProgressBar.setOnClickListener(this);
                break;
            case 2:
                video_status_view.setText("使用");
                mProgressBar.setOnClickListener(this);
                break;
            case 3:
                Drawable drawable = getResources().getDrawable(R.drawable.video_header_download_progress_using);
                video_status_view.setText("使用中");
                mProgressBar.setProgressDrawable(drawable);
                break;
        }
        // Label colour switches at half progress: 49 gives purple, 50 gives white.
        if (mItemData.getProgress() >= 50) {
            video_status_view.setTextColor(getResources().getColor(R.color.ab_backdround_white));
        } else {
            video_status_view.setTextColor(getResources().getColor(R.color.color_main_purple));
        }
    }

    @Override
    public void refreshIntent() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pb_video_header_loading_progress) {
            resetControl();
        }
    }

    public void resetControl() {
        // Flag 1 asks the listing screen to pause, use or start downloading the item depending on
        // its status; it answers with a flag 2 event.
        VideoHeaderResetControlEvent controlEvent = new VideoHeaderResetControlEvent(mItemData, 1);
        controlEvent.setListener(mDownloadListener);
        EventBus.getDefault().post(controlEvent);
    }

    final FileDownloadRequest.DownloadListener mDownloadListener = new FileDownloadRequest.DownloadListener() {
        @Override
        public void progress(long downloadedBytes, long totalBytes, boolean diff, String fileUrl) {
            // diff marks completion: the item is set to 100 and status 2 on the calling thread,
            // without calling init.
            if (diff) {
                mItemData.setProgress(100);
                mItemData.setVideoStatus(2);
            } else {
                // Fraction downloaded, e.g. 5,242,880 of 10,485,760 bytes gives 0.5, so 50.
                final float progress = (float) ((double) downloadedBytes / (double) totalBytes);
                // Redraws only once progress passes the stored value by at least one point: stored
                // 50 and 50.6 now is skipped, 51.2 stores 51.
                if (progress * 100 - mItemData.getProgress() >= 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mItemData.setProgress((int) (progress * 100));
                            if ((int) (progress * 100) == 100) {
                                mItemData.setVideoStatus(2);
                            }
                            init();
                        }
                    });
                }
            }
        }

        @Override
        public void finish(String filePath) {

        }
    };

    /**
     * Flag 2 carries the item after the listing screen applied a control action; it replaces the
     * local copy and redraws.
     */
    public void onEventMainThread(VideoHeaderResetControlEvent event) {
        if (event.getFlag() == 2) {
            mItemData = event.getItem();
            init();
        }
    }
}
