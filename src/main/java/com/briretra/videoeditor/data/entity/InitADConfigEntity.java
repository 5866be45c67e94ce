package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Ad order per ad slot. Its shape is that of advert.entity.AdSort plus locationName, so the
 * JSON from toString() parses as an AdSort too.
 */
public class InitADConfigEntity extends BaseResponseEntity {

    private List<AdvertistingDTO> advertisting;

    public List<AdvertistingDTO> getAdvertisting() {
        return advertisting;
    }

    /**
     * The JSON of the whole entity. Callers store it and parse it back, as this class and as
     * AdSort.
     */
    @Override
    public String toString() {
        return toJSON();
    }

    public static class AdvertistingDTO implements Serializable {
        /**
         * Not read here; AdSort.AdInfo reads it from the JSON.
         */
        private String adver_location_id;
        private String locationName;        //"开屏" = splash
        private List<ListDTO> list;

        public String getLocationName() {
            return locationName;
        }

        public List<ListDTO> getList() {
            return list;
        }
    }

    public static class ListDTO implements Serializable {
        /**
         * Ad SDK names in the order to try: "GDT", "CSJ", "HUAWEI", "HONOR", "BAIDU".
         */
        private List<String> adQueue;

        public List<String> getAdQueue() {
            return adQueue;
        }
    }
}
