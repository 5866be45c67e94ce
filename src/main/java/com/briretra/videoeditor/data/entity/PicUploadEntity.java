package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;

/**
 * Upload credentials for an avatar or cover image: a Qiniu token and the key to store it under.
 */
public class PicUploadEntity extends BaseResponseEntity {

    /**
     * The field has the same name as its type; the getter names the type as
     * PicUploadEntity.AData.
     */
    private AData AData;

    public PicUploadEntity.AData getAData() {
        return AData;
    }

    public static class AData implements Serializable {
        private String token;
        private String name;

        public String getToken() {
            return token;
        }

        public String getName() {
            return name;
        }
    }
}
