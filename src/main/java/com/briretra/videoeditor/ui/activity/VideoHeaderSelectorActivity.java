/*
 * Shows a paged two-column grid of video headers and handles downloading, pausing and choosing
 * one. Three static maps keyed by the video URL hold listeners, items awaiting a download report,
 * and live requests, so they outlive an activity instance. Every FileDownloadRequest reports to
 * one static dispatcher. The dispatcher forwards by URL to a SimpleDownloadListener, which updates
 * the item and the adapter and passes events on to an optional client listener.
 * VideoHeaderResetControlEvent flags drive it: 1 toggles an item, 3 attaches a client listener, 4
 * detaches it, and each toggle posts flag 2 back. On destroy the chosen item is published as a
 * SelectVideoHeaderEvent.
 */
package com.briretra.videoeditor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.download.FileDownloadRequest;
import com.briretra.videoeditor.data.modle.event.SelectVideoHeaderEvent;
import com.briretra.videoeditor.data.modle.event.VideoHeaderResetControlEvent;
import com.briretra.videoeditor.data.modle.respones.VideoHeaderEntity;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.adapter.VideoHeaderAdapter;
import com.briretra.videoeditor.ui.view.SpanItemDecoration;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.Md5Util;
import com.briretra.videoeditor.utils.MediaUtil;
import com.briretra.videoeditor.utils.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoHeaderSelectorActivity extends BaseFragmentActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private VideoHeaderAdapter mHeaderAdapter;
    /**
     * Page to request; starts at 1 and is incremented before each load-more request.
     */
    private int mPage = 1;
    private RecyclerView mHeaderList;
    private List<VideoHeaderEntity.ADataBean.ListBean> mData;
    /**
     * Static, so entries outlive this activity; keyed by getVideoHeadUrl.
     */
    private static Map<String, FileDownloadRequest.DownloadListener> mDownloadListeners = new HashMap<>();
    /**
     * Items whose finished download still needs to be reported with "down"; an entry is removed
     * after the report or on finish.
     */
    private static Map<String, VideoHeaderEntity.ADataBean.ListBean> mDownloadingItem = new HashMap<>();
    /**
     * Live requests; an entry marks a download still running, even after the activity that started
     * it is gone.
     */
    private static Map<String, FileDownloadRequest> mRequest = new HashMap<>();
    private String mSelectedPath;
    private VideoHeaderEntity.ADataBean.ListBean mSelectedItem;
    /**
     * Shared by every request. Callbacks for a URL with no registered listener are dropped, but
     * the request keeps running.
     */
    private static FileDownloadRequest.DownloadListener mDownloadRequestListener = new FileDownloadRequest.DownloadListener() {
        @Override
        public void progress(long downloadedBytes, long totalBytes, boolean diff, String fileUrl) {
            if (mDownloadListeners.containsKey(fileUrl)) {
                mDownloadListeners.get(fileUrl).progress(downloadedBytes, totalBytes, diff, fileUrl);
                // Reports the item id once on completion, then removes it so later callbacks do
                // not report again.
                if (diff && mDownloadingItem.containsKey(fileUrl)) {
                    DataManager.postVideoHeaderData(mDownloadingItem.get(fileUrl).getId(), "down");
                    mDownloadingItem.remove(fileUrl);
                }
            }
        }

        @Override
        public void finish(String filePath) {
            // Dispatched by the string passed to finish, looked up in the same URL-keyed map.
            if (mDownloadListeners.containsKey(filePath)) {
                mDownloadListeners.get(filePath).finish(filePath);
                mDownloadingItem.remove(filePath);
            }
        }
    };

    @Override
    public void beforeOnCreate(Bundle bundle) {
        mSelectedPath = getIntent().getStringExtra("video_header_selected_path");
    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    public void initView() {
        initToolBar("选择片头");
        mHeaderList = (RecyclerView) findViewById(R.id.rv_video_header);
        mData = new ArrayList<>();
        mHeaderAdapter = new VideoHeaderAdapter(this, mData);
        mHeaderList.setLayoutManager(new GridLayoutManager(this, 2));
        mHeaderList.setAdapter(mHeaderAdapter);
        // Even positions (left column) get half the margin on the right, odd ones half on the
        // left. The last row gets a bottom margin: with 6 items positions 4 and 5, with 5 items
        // only position 4.
        mHeaderList.addItemDecoration(new SpanItemDecoration(ScreenUtils.dp2px(10), false, false, true, false) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position % 2 == 0) {
                    outRect.right = mMargin / 2;
                } else {
                    outRect.left = mMargin / 2;
                }
                if (mData.size() % 2 == 0) {
                    if (position == mData.size() - 1 || position == mData.size() - 2) {
                        outRect.bottom = mMargin;
                    }
                } else {
                    if (position == mData.size() - 1) {
                        outRect.bottom = mMargin;
                    }
                }
            }
        });
        ((SimpleItemAnimator) mHeaderList.getItemAnimator()).setSupportsChangeAnimations(false);
        mHeaderAdapter.setEnableLoadMore(true);
        mHeaderAdapter.setOnLoadMoreListener(this, mHeaderList);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_header_selector;
    }

    @Override
    public void loadData() {
        // The response arrives in onEventMainThread(VideoHeaderEntity).
        DataManager.getVideoHeader(mPage);
    }

    @Override
    public void refreshIntent() {

    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Detaches listeners only; requests in mRequest keep running and are reattached when the
        // list loads again.
        for (int i = 0; i < mData.size(); i++) {
            removeDownloadListener(mData.get(i).getVideoHeadUrl());
        }
        if (mSelectedItem != null) {
            long duration = 0;
            try {
                // A missing, unparsable or zero time_length falls back to the duration read from
                // the local file.
                duration = (long) Double.parseDouble(mSelectedItem.getTime_length());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 没有有效时长时从本地文件读取
            if (duration == 0) {
                duration = MediaUtil.getVideoLongMetadata(mSelectedItem.getLocalPath(), MediaMetadataRetriever.METADATA_KEY_DURATION);
            }
            // Fires whenever the activity is destroyed with a selection, including right after
            // toUseVideo calls finish.
            EventBus.getDefault().post(new SelectVideoHeaderEvent(mSelectedItem.getLocalPath(), mSelectedItem.getFlag(),
                    mSelectedItem.getVideoHeadUrl(), duration, true, mSelectedItem.isNoHeader()));
        }
        super.onDestroy();
    }

    @Override
    public void leave() {
        // Leaving through leave with a selection reports RESULT_CANCELED to the caller.
        if (mSelectedItem != null) {
            setResult(Activity.RESULT_CANCELED);
        }
        super.leave();
    }

    public void onEventMainThread(VideoHeaderEntity videoHeaderEntity) {
        // Stops the load-more spinner for every response, successful or not.
        mHeaderAdapter.loadMoreComplete();
        if (videoHeaderEntity.isResult() && videoHeaderEntity.getAData() != null
                && videoHeaderEntity.getAData().getList() != null) {
            File videoHeaderPath = new File(JJDSPathUtils.TARGET_TMP_VIDEO_HEADER_PATH);
            Map<String, String> mCacheFiles = new HashMap<>();
            if (videoHeaderPath.exists()) {
                String[] filesName = videoHeaderPath.list();
                for (int index = 0; index < filesName.length; index++) {
                    String key = filesName[index];
                    mCacheFiles.put(key, key);
                }
            }
            List<VideoHeaderEntity.ADataBean.ListBean> list = videoHeaderEntity.getAData().getList();
            for (int index = 0; index < list.size(); index++) {
                String url = list.get(index).getVideoHeadUrl();
                // Same cache-path formula as download, toUseVideo and the preview screen.
                String fileFullPath = JJDSPathUtils.TARGET_TMP_VIDEO_HEADER_PATH + Md5Util.encode(list.get(index).getVideoHeadUrl()) + ".mp4";
                File file = new File(fileFullPath);
                if (file.exists()) {
                    // The size is compared as a string with the file length. A match means
                    // complete, which gives status 2, or 3 if the path equals the one passed in
                    // the intent.
                    if (list.get(index).getSize().equals(file.length() + "")) {
                        list.get(index).setProgress(100);
                        list.get(index).setVideoStatus(2);
                        list.get(index).setLocalPath(fileFullPath);
                        if (fileFullPath.equals(mSelectedPath)) {
                            list.get(index).setVideoStatus(3);
                        }
                    } else {
                        // Partial file, e.g. 3,000,000 of 12,000,000 bytes gives progress 25 and
                        // status 0. A non-numeric size throws here.
                        float progress = (float) ((double) file.length() / Double.parseDouble(list.get(index).getSize()));
                        list.get(index).setVideoStatus(0);
                        list.get(index).setProgress((int) (progress * 100));
                    }
                }
                // A request from an earlier instance is still live but has no listener. If the
                // file is already complete the request is dropped; otherwise the item is marked
                // downloading and a new SimpleDownloadListener, with no client, is attached.
                if (mRequest.containsKey(url) && mDownloadListeners.get(url) == null) {
                    if (file.exists() && list.get(index).getSize().equals(file.length() + "")) {
                        mRequest.remove(url);
                    } else {
                        list.get(index).setVideoStatus(1);
                        addDownloadListener(list.get(index).getVideoHeadUrl(), list.get(index), new SimpleDownloadListener(list.get(index), null));
                    }
                }
            }
            mData.addAll(list);
            mHeaderAdapter.notifyDataSetChanged();
            // With page_count 3, loading page 3 leaves load-more on; page 4 makes mPage 4, which
            // is greater than 3, so it is turned off.
            if (videoHeaderEntity.getAData().getPage_count() < mPage) {
                mHeaderAdapter.setEnableLoadMore(false);
            }
        }
        // A missing data block or list also ends paging.
        if (videoHeaderEntity.getAData() == null || videoHeaderEntity.getAData().getList() == null) {
            mHeaderAdapter.setEnableLoadMore(false);
        }
    }

    public void addDownloadListener(String url, VideoHeaderEntity.ADataBean.ListBean item, FileDownloadRequest.DownloadListener listener) {
        // Ignores a null listener or an empty URL; a second call for the same URL replaces the
        // earlier entries.
        if (listener != null && !StringUtil.isNull(url)) {
            mDownloadListeners.put(url, listener);
            mDownloadingItem.put(url, item);
        }
    }

    /**
     * Leaves mDownloadingItem and mRequest untouched, so the download keeps running unobserved.
     */
    public void removeDownloadListener(String url) {
        if (!StringUtil.isNull(url)) {
            mDownloadListeners.remove(url);
        }
    }

    private void download(final VideoHeaderEntity.ADataBean.ListBean item, FileDownloadRequest.DownloadListener listener) {
        FileDownloadRequest request = new FileDownloadRequest();
        // The request and listener are registered before download starts, so pause can find the
        // request and early callbacks are routed to the listener.
        mRequest.put(item.getVideoHeadUrl(), request);
        String fileFullPath = JJDSPathUtils.TARGET_TMP_VIDEO_HEADER_PATH + Md5Util.encode(item.getVideoHeadUrl()) + ".mp4";
        addDownloadListener(item.getVideoHeadUrl(), item, new SimpleDownloadListener(item, listener));
        // The expected total byte count is the item's size parsed as a long.
        request.download(item.getVideoHeadUrl(), fileFullPath, Long.parseLong(item.getSize()), mDownloadRequestListener);
        item.setVideoStatus(1);
        mHeaderAdapter.notifyDataSetChanged();
    }

    private void pause(VideoHeaderEntity.ADataBean.ListBean item) {
        // No-op unless a request exists for the URL; mDownloadingItem keeps its entry.
        if (mRequest.containsKey(item.getVideoHeadUrl())) {
            mRequest.get(item.getVideoHeadUrl()).cancel();
            mRequest.remove(item.getVideoHeadUrl());
            mDownloadListeners.remove(item.getVideoHeadUrl());
            item.setVideoStatus(0);
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    private void toUseVideo(VideoHeaderEntity.ADataBean.ListBean item) {
        // Demotes the previous in-use item to status 2; the loop stops at the first one found.
        for (int index = 0; index < mData.size(); index++) {
            if (mData.get(index).getVideoStatus() == 3) {
                mData.get(index).setVideoStatus(2);
                break;
            }
        }
        item.setVideoStatus(3);
        String fileFullPath = JJDSPathUtils.TARGET_TMP_VIDEO_HEADER_PATH + Md5Util.encode(item.getVideoHeadUrl()) + ".mp4";
        mSelectedItem = item;
        mSelectedItem.setLocalPath(fileFullPath);
        mSelectedItem.setNoHeader(false);
        mHeaderAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("intent_extra_scene_path", mSelectedItem.getLocalPath());
        // finish leads to onDestroy, which posts the SelectVideoHeaderEvent for mSelectedItem.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void resetControl(VideoHeaderEntity.ADataBean.ListBean item, FileDownloadRequest.DownloadListener listener) {
        // A no-header item skips the status switch. It is selected directly, and noHeader is set
        // back to true after toUseVideo cleared it.
        if (!item.isNoHeader()) {
            // The event's item may be a different object from the one in the list, so the list
            // entry with the same URL is used and status changes reach the shown data.
            for (int index = 0; index < mData.size(); index++) {
                if (item.getVideoHeadUrl().equals(mData.get(index).getVideoHeadUrl())) {
                    item = mData.get(index);
                    break;
                }
            }
            // 1 pauses, 2 selects, 0 and 4 start a download, and 3 or any other value does
            // nothing.
            switch (item.getVideoStatus()) {
                case 1:
                    pause(item);
                    break;
                case 2:
                    toUseVideo(item);
                    break;
                case 4:
                    download(item, listener);
                    break;
                case 0:
                    download(item, listener);
                    break;
            }
            // Posted after every switch, even after toUseVideo has called finish; the preview
            // screen replaces its copy on flag 2.
            EventBus.getDefault().post(new VideoHeaderResetControlEvent(item, 2));
        } else {
            toUseVideo(item);
            mSelectedItem.setNoHeader(true);
        }
    }

    public void onEventMainThread(VideoHeaderResetControlEvent event) {
        if (event.getFlag() == 1) {
            // Flag 1 comes from the preview screen's click; its listener becomes the client of any
            // download started.
            resetControl(event.getItem(), event.getListener());
        } else if (event.getFlag() == 3) {
            // Flag 3 attaches the sender's listener to a running download; only
            // SimpleDownloadListener entries accept it.
            if (mDownloadListeners.containsKey(event.getItem().getVideoHeadUrl())) {
                FileDownloadRequest.DownloadListener downloadListener = mDownloadListeners.get(event.getItem().getVideoHeadUrl());
                if (downloadListener instanceof SimpleDownloadListener) {
                    ((SimpleDownloadListener) downloadListener).setClientListener(event.getListener());
                }
            }
        } else if (event.getFlag() == 4) {
            // Flag 4 detaches the client listener and leaves the download running.
            if (mDownloadListeners.containsKey(event.getItem().getVideoHeadUrl())) {
                FileDownloadRequest.DownloadListener downloadListener = mDownloadListeners.get(event.getItem().getVideoHeadUrl());
                if (downloadListener instanceof SimpleDownloadListener) {
                    ((SimpleDownloadListener) downloadListener).setClientListener(null);
                }
            }
        }
    }

    /**
     * Bound to one item; passes each callback to the client first, then updates the item and the
     * grid.
     */
    class SimpleDownloadListener implements FileDownloadRequest.DownloadListener {
        private VideoHeaderEntity.ADataBean.ListBean item;

        public void setClientListener(FileDownloadRequest.DownloadListener mClientListener) {
            this.mClientListener = mClientListener;
        }

        private FileDownloadRequest.DownloadListener mClientListener;

        public SimpleDownloadListener(VideoHeaderEntity.ADataBean.ListBean item, FileDownloadRequest.DownloadListener clientListener) {
            this.item = item;
            mClientListener = clientListener;
        }

        @Override
        public void progress(long downloadedBytes, long totalBytes, boolean diff, String fileUrl) {
            if (mClientListener != null){
                mClientListener.progress(downloadedBytes, totalBytes, diff, fileUrl);
            }
            // On completion the item is set to 100 and status 2 on the calling thread; removing
            // the request and redrawing happen on the UI thread.
            if (diff) {
                item.setProgress(100);
                item.setVideoStatus(2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRequest.remove(item.getVideoHeadUrl());
                        mHeaderAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                final float progress = (float) ((double) downloadedBytes / (double) totalBytes);
                // Redraws only when progress passes the stored value by at least one point, and
                // redraws only the item at item.getPosition().
                if (progress * 100 - item.getProgress() >= 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            item.setProgress((int) (progress * 100));
                            System.out.println("download progress:" + progress);
                            if ((int) (progress * 100) == 100) {
                                item.setVideoStatus(2);
                            }
                            mHeaderAdapter.notifyItemChanged(item.getPosition());
                        }
                    });
                }
            }
        }

        @Override
        public void finish(String filePath) {
            if (mClientListener != null){
                mClientListener.finish(filePath);
            }
            // On finish the request is dropped and the item goes back to status 0 on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRequest.remove(item.getVideoHeadUrl());
                    item.setVideoStatus(0);
                    mHeaderAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
