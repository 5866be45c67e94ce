package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * An activity (match) that an uploaded video of a game can join.
 */
public class Match extends BaseEntity {

    private String match_id;
    private String name;

    public String getMatch_id() {
        return match_id;
    }

    public String getName() {
        return name;
    }
}
