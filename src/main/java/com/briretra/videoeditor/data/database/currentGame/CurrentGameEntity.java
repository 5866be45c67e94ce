package com.briretra.videoeditor.data.database.currentGame;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A recently chosen game, one row of the current_game table. Rows are found by game_id and
 * deleted by id.
 */
@Table(name = "current_game")
public class CurrentGameEntity {

    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "current_game")
    private String current_game;        //游戏名

    @Column(name = "game_id")
    private String game_id;

    public String getCurrent_game() {
        return current_game;
    }

    public void setCurrent_game(String current_game) {
        this.current_game = current_game;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
