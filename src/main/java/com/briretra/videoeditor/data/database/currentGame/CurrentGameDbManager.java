/*
 * Static helpers save, look up and delete CurrentGameEntity rows, each holding a current game
 * value and a game id, through the shared xUtils DbManager in CurrentGameXUtilsDb. Every method
 * catches DbException, prints it and carries on, so callers see a failure only as a null result or
 * a change that did not happen.
 */
package com.briretra.videoeditor.data.database.currentGame;

import java.util.List;

import org.xutils.ex.DbException;

public class CurrentGameDbManager {

    // 查询数据
    public static List<CurrentGameEntity> findAll() {
        // Stays null if the query throws, so callers must be ready for null as well as a list.
        List<CurrentGameEntity> appInfo = null;

        try {
            appInfo = CurrentGameXUtilsDb.DB.selector(CurrentGameEntity.class)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return appInfo;
    }
    /**
     * 删除所有数据
     * */
    public static void dropTable() {
        try {
            CurrentGameXUtilsDb.DB.dropTable(CurrentGameEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public static void save(String current_game, String game_id) {
        CurrentGameEntity wa = new CurrentGameEntity();
        // For a null argument the setter is skipped, so that column keeps whatever the new entity
        // holds by default.
        if(current_game!=null){
            wa.setCurrent_game(current_game);
        }
        if(game_id!=null) {
            wa.setGame_id(game_id);
        }
        try {
            // Inserts a new row on every call; nothing here looks for an existing row with the
            // same game id.
            CurrentGameXUtilsDb.DB.save(wa);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 根据gameId查询其它值
     * */
    public static CurrentGameEntity findByGameId(String gameid) {
        try {
            // findFirst yields a single row even when several share the game id.
            return CurrentGameXUtilsDb.DB.selector(CurrentGameEntity.class).where("game_id", "=", gameid).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 根据gameId删除其它值
     * */
    public static void deleteByGameId(String gameid) {
        if (gameid != null) {
            // Only that first match is deleted, so with duplicate game ids the other rows remain.
            CurrentGameEntity User = findByGameId(gameid);
            if (User != null) {
                try {
                    CurrentGameXUtilsDb.DB.delete(User);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
