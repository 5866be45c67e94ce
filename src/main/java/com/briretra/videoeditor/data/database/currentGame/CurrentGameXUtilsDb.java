/*
 * Opens current_game.db once, when the class is first loaded, and exposes it as the DB field that
 * CurrentGameDbManager uses. Write-ahead logging is switched on each time the database opens.
 */
package com.briretra.videoeditor.data.database.currentGame;

import org.xutils.DbManager;
import org.xutils.x;

public class CurrentGameXUtilsDb {
    private static final String TAG = "CurrentGameXUtilsDb";

    private static final String DATABASE_NAME = "current_game.db";
    private static final int DATABASE_VERSION = 1;

    public static final DbManager DB;

    private static final DbManager.DaoConfig CONFIG = new DbManager.DaoConfig()
            .setDbName(DATABASE_NAME)
            .setDbVersion(DATABASE_VERSION)
            .setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                // 开启WAL
                public void onDbOpened(DbManager db) {
                    db.getDatabase().enableWriteAheadLogging();
                }
            })
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                // The body is empty, so a change of DATABASE_VERSION does no schema work here.
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                }
            });

    static {
        DB = x.getDb(CONFIG);
    }
}
