/*
 * Carries a video's path, a status string and its name, each null until its setter runs; nothing
 * validates the status text.
 */
package com.briretra.videoeditor.data.localevent;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * 视频上传状态本地event
 */
public class VideoUploadStatusEvent extends BaseEntity {
    private String path;
    private String status;
    /**
     * Exposed as getVideoName and setVideoName rather than under the field's own name.
     */
    private String video_name;

    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return status;
    }
    public void setVideoName(String video_name){
        this.video_name = video_name;
    }
    public String getVideoName(){
        return video_name;
    }
    public String getPath(){
        return path;
    }
    public void setPath(String path){
        this.path = path;
    }
}
