package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;
import com.briretra.videoeditor.data.entity.CloudVideoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the member's cloud videos. An empty list ends paging.
 */
public class UserVideoListEntity extends BaseResponseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<CloudVideoEntity> list;

        public List<CloudVideoEntity> getList() {
            return list;
        }
    }
}
