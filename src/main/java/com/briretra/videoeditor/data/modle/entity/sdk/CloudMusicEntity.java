/*
 * Holds one page of cloud music search results as a response entity. The nested AData block
 * carries the WebMusicInfo list together with a page_count value.
 */
package com.briretra.videoeditor.data.modle.entity.sdk;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class CloudMusicEntity extends BaseResponseEntity{
    /**
     * The field has the same name as the nested type, so the accessors spell the type out in full
     * as CloudMusicEntity.AData.
     */
    private AData AData;

    public CloudMusicEntity.AData getAData() {
        return AData;
    }

    public void setAData(CloudMusicEntity.AData AData) {
        this.AData = AData;
    }

    public static class AData implements Serializable {
        private ArrayList<WebMusicInfo> list;
        private int page_count;

        public ArrayList<WebMusicInfo> getList() {
            return list;
        }

        public void setList(ArrayList<WebMusicInfo> list) {
            this.list = list;
        }

        public int getPage_count() {
            return page_count;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }
    }
}
