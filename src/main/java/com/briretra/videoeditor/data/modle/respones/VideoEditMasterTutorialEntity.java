/*
 * Lists the editing tutorial videos. The reply's AData array holds one ADataBean per video with a
 * preview image, a title and a video URL, plus a status that only the client sets.
 */
package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The editing tutorial videos.
 */
public class VideoEditMasterTutorialEntity extends BaseResponseEntity {

    /**
     * Filled from the reply's AData array; its order is the order the server sent.
     */
    private List<ADataBean> AData;

    public List<ADataBean> getAData() {
        return AData;
    }

    public static class ADataBean implements Serializable {
        private String flag;        //预览图
        private String title;
        private String videoUrl;
        /**
         * Client-only state, not sent by the server.
         */
        private int videoStatus;

        public String getFlag() {
            return flag;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * The only way to set the client-side status; the server never fills it, so it starts at 0
         * on each parsed item.
         */
        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }
    }
}
