package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The preset avatars, fetched with Retrofit: a URL prefix and a list of file names.
 */
public class AvatarEntity extends BaseResponseEntity {

    private Data data;

    /**
     * Same as isResult(); the Retrofit caller reads it under this name.
     */
    public boolean getResult() {
        return isResult();
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Prefix put before each ListJPG.avatar.
         */
        private String imageUrl;
        private List<ListJPG> list;

        public String getImageUrl() {
            return imageUrl;
        }

        public List<ListJPG> getList() {
            return list;
        }
    }

    public static class ListJPG implements Serializable {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
