package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;
import com.briretra.videoeditor.data.entity.Match;

import java.util.List;

/**
 * The activities a video of one game can join.
 */
public class SelectMatchEntity extends BaseResponseEntity {

    private List<Match> data;

    public List<Match> getData() {
        return data;
    }
}
