/*
 * Holds what the server returns before a video is shared. It carries separate upload keys and
 * tokens for the video file and for its cover image, ids for the video and its activity entry, and
 * the address of the page where the video can be shared. Each key and token pair is what one form
 * upload needs.
 */
package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;

/**
 * Upload credentials for a video and its cover, and the share page of the video.
 */
public class VideoDoVideoMarkEntity extends BaseResponseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Goes with videouploadtoken; the two are passed together as key and token to one upload,
         * while flag and covertoken form the pair for the cover.
         */
        private String videokey;            //视频七牛key
        private String videouploadtoken;    //视频上传凭证
        private String join_id;
        private String video_id;
        private String qn_key;
        private String flag;                //封面七牛key
        private String covertoken;          //封面上传凭证
        private String mUrl;                //分享页地址

        public String getVideokey() {
            return videokey;
        }

        public String getVideouploadtoken() {
            return videouploadtoken;
        }

        public String getJoin_id() {
            return join_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getQn_key() {
            return qn_key;
        }

        public String getFlag() {
            return flag;
        }

        public String getCovertoken() {
            return covertoken;
        }

        public String getmUrl() {
            return mUrl;
        }
    }
}
