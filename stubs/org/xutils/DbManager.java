// Replaces xUtils3's org.xutils.DbManager. Small working replacement on Android's SQLite: the
// database handle returned by x.getDb, mapping @Table/@Column classes by reflection.
package org.xutils;

import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.Selector;
import org.xutils.ex.DbException;

public interface DbManager {

    SQLiteDatabase getDatabase();

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    /**
     * Inserts the entity as a new row; a generated id is written back into its id field.
     */
    void save(Object entity) throws DbException;

    /**
     * Deletes the row whose id equals the entity's id.
     */
    void delete(Object entity) throws DbException;

    void dropTable(Class<?> entityType) throws DbException;

    interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    class DaoConfig {

        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbOpenListener dbOpenListener;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener dbOpenListener) {
            this.dbOpenListener = dbOpenListener;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        String getDbName() {
            return dbName;
        }

        int getDbVersion() {
            return dbVersion;
        }

        DbOpenListener getDbOpenListener() {
            return dbOpenListener;
        }

        DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }
    }
}
