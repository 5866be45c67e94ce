package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * One uploaded video in the cloud works list.
 */
public class CloudVideoEntity extends BaseEntity {

    private String flag;        //封面地址
    private String title;
    /**
     * Upload time in epoch milliseconds, as text.
     */
    private String uptime;
    private String videoUrl;
    /**
     * 3 transcoding, 4 under review.
     */
    private int state;
    private String mUrl;        //分享页地址
    private String qn_key;

    public String getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public String getUptime() {
        return uptime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getState() {
        return state;
    }

    public String getmUrl() {
        return mUrl;
    }

    public String getQn_key() {
        return qn_key;
    }
}
