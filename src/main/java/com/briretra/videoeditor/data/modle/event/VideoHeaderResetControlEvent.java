/*
 * Event that tells one head or tail item, a VideoHeaderEntity.ADataBean.ListBean, to change state
 * according to flag. The flag can ask it to reset, update, rebind a download listener or drop one.
 * The listener is not a constructor argument, so it stays null unless setListener is called.
 */
package com.briretra.videoeditor.data.modle.event;

import com.briretra.videoeditor.data.download.FileDownloadRequest;
import com.briretra.videoeditor.data.modle.respones.VideoHeaderEntity;

/**
 * 标志更新单个头或尾的状态Event
 */
public class VideoHeaderResetControlEvent {

    public static final int FLAG_RESET = 1;       //重置
    public static final int FLAG_UPDATE = 2;      //更新
    public static final int FLAG_BIND_LISTENER = 3;      //重新绑定listener
    public static final int FLAG_REMOVE_LISTENER = 4;      //去除listener


    private FileDownloadRequest.DownloadListener listener;

    public FileDownloadRequest.DownloadListener getListener() {
        return listener;
    }

    public void setListener(FileDownloadRequest.DownloadListener listener) {
        this.listener = listener;
    }

    private int flag;
    private VideoHeaderEntity.ADataBean.ListBean item;

    /**
     * Only item and flag are taken here. The flag is meant to be one of the four FLAG_ constants,
     * but any int is stored as given.
     */
    public VideoHeaderResetControlEvent(VideoHeaderEntity.ADataBean.ListBean item, int flag) {
        this.item = item;
        this.flag = flag;
    }

    public VideoHeaderEntity.ADataBean.ListBean getItem() {
        return item;
    }

    public void setItem(VideoHeaderEntity.ADataBean.ListBean item) {
        this.item = item;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
