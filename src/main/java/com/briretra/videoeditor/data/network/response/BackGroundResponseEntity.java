/*
 * Models a response carrying a list of background entries, each with an image URL and a sort value
 * kept as text. AData is Comparable, so a list of entries can be ordered with Collections.sort,
 * and toString prints an entry as JSON through Gson.
 */
package com.briretra.videoeditor.data.network.response;

import com.google.gson.Gson;
import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class BackGroundResponseEntity extends BaseResponseEntity {

    /**
     * Null until setAData is called; the getter returns this same list, not a copy.
     */
    private ArrayList<AData> AData;

    public ArrayList<BackGroundResponseEntity.AData> getAData() {
        return AData;
    }

    public void setAData(ArrayList<BackGroundResponseEntity.AData> AData) {
        this.AData = AData;
    }


    public class AData implements Comparable<AData>, Serializable {
        private String background_url; //背景图

        private String sort;                //排序值

        public String getBackground_url() {
            return background_url;
        }

        public void setBackground_url(String background_url) {
            this.background_url = background_url;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * Orders entries by sort as text, so "10" comes before "9". Entries whose sort is
         * null come after all others and compare equal to each other.
         */
        @Override
        public int compareTo(AData data) {
            // Example: "10" against "9" compares '1' with '9', giving -8, so "10" sorts first.
            if (sort != null)
                return data.sort == null ? -1 : sort.compareTo(data.sort);
            return data.sort == null ? 0 : 1;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
