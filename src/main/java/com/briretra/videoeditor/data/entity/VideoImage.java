package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * A video row of the dynamic video list. ADImage extends it for ad rows, which set is_ad.
 * Counts are text; the like and collect handlers change them locally.
 */
public class VideoImage extends BaseEntity {

    private boolean is_ad;
    private String name;
    private String flag;                //封面
    private String view_count;
    private String flower_count;
    private String collection_count;
    private String comment_count;
    private String yk_url;
    private String videoUrl;
    /**
     * 1 when the member has liked (collected) the video.
     */
    private int flower_tick;
    private int collection_tick;
    private String video_id;
    /**
     * Milliseconds, as text.
     */
    private String time_length;
    /**
     * Seconds since the epoch, as text.
     */
    private String time;
    private String pic_id;

    public boolean getIs_ad() {
        return is_ad;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public String getView_count() {
        return view_count;
    }

    public String getFlower_count() {
        return flower_count;
    }

    public void setFlower_count(String flower_count) {
        this.flower_count = flower_count;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getYk_url() {
        return yk_url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getFlower_tick() {
        return flower_tick;
    }

    public void setFlower_tick(int flower_tick) {
        this.flower_tick = flower_tick;
    }

    public int getCollection_tick() {
        return collection_tick;
    }

    public void setCollection_tick(int collection_tick) {
        this.collection_tick = collection_tick;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getTime_length() {
        return time_length;
    }

    public String getTime() {
        return time;
    }

    public String getPic_id() {
        return pic_id;
    }
}
