package com.briretra.videoeditor.data.modle.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;

/**
 * The hot-update patch for this app version.
 */
public class UpdateResponseEntity extends BaseResponseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * An int as text; above 0 means a patch exists.
         */
        private String patch_version;
        private String app_version;
        private String download_url;

        public String getPatch_version() {
            return patch_version;
        }

        public String getApp_version() {
            return app_version;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
