package com.briretra.videoeditor.data.modle.entity.sdk;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * Posted when a music item is viewed or used, to be counted on the server.
 */
public class UpLoadMusicCountEvent extends BaseEntity {

    private String musicId;
    private String mark;
    /**
     * Also the time the request signature is built with.
     */
    private long timeStamp;

    public UpLoadMusicCountEvent(String musicId, String mark, long timeStamp) {
        this.musicId = musicId;
        this.mark = mark;
        this.timeStamp = timeStamp;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMark() {
        return mark;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
