package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * A game that matches the search word when a video is uploaded.
 */
public class Associate extends BaseEntity {

    private String game_id;
    private String game_name;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }
}
