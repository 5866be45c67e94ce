package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseEntity;

/**
 * The game chosen for an upload on the share screen. Built locally, not parsed.
 */
public class Game extends BaseEntity {

    private String gameName;
    private String game_id;

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
