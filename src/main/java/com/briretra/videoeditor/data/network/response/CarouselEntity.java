package com.briretra.videoeditor.data.network.response;

import com.google.gson.Gson;
import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The home banner list.
 */
public class CarouselEntity extends BaseResponseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * The JSON array of data only. It is cached and parsed back as a list of Data.
     */
    @Override
    public String toString() {
        return new Gson().toJson(data);
    }

    public static class Data implements Serializable {
        /**
         * Banners are shown in ascending id order.
         */
        private int id;
        private String name;
        private String url;         //图片地址
        /**
         * "vipCharge" or "help" pick the click action; other tags do nothing.
         */
        private String tag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
