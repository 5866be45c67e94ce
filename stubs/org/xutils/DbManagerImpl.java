// Replaces xUtils3's DbManager implementation. Small working replacement: an SQLiteOpenHelper
// per DaoConfig; tables are created on first use from the entity's @Table/@Column mapping.
package org.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.xutils.db.Selector;
import org.xutils.db.TableEntity;
import org.xutils.ex.DbException;

final class DbManagerImpl implements DbManager {

    private final SQLiteOpenHelper helper;
    /**
     * Set while onCreate/onUpgrade run, so the upgrade listener can reach the database being
     * opened without reopening it.
     */
    private SQLiteDatabase openingDatabase;

    DbManagerImpl(Context context, final DaoConfig config) {
        helper = new SQLiteOpenHelper(context, config.getDbName(), null, config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (config.getDbUpgradeListener() != null) {
                    openingDatabase = db;
                    try {
                        config.getDbUpgradeListener().onUpgrade(DbManagerImpl.this, oldVersion, newVersion);
                    } finally {
                        openingDatabase = null;
                    }
                }
            }
        };
        helper.getWritableDatabase();
        if (config.getDbOpenListener() != null) {
            config.getDbOpenListener().onDbOpened(this);
        }
    }

    @Override
    public SQLiteDatabase getDatabase() {
        SQLiteDatabase db = openingDatabase;
        return db != null ? db : helper.getWritableDatabase();
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, TableEntity.get(entityType));
    }

    @Override
    public void save(Object entity) throws DbException {
        TableEntity<?> table = TableEntity.get(entity.getClass());
        try {
            SQLiteDatabase db = getDatabase();
            db.execSQL(table.getCreateTableSql());
            ContentValues values = table.toContentValues(entity);
            long rowId = db.insertOrThrow(TableEntity.quote(table.getName()), null, values);
            table.setGeneratedId(entity, rowId);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void delete(Object entity) throws DbException {
        TableEntity<?> table = TableEntity.get(entity.getClass());
        Object id = table.getIdValue(entity);
        if (id == null) {
            return;
        }
        try {
            SQLiteDatabase db = getDatabase();
            db.execSQL(table.getCreateTableSql());
            db.delete(TableEntity.quote(table.getName()),
                    TableEntity.quote(table.getIdName()) + " = ?", new String[]{String.valueOf(id)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void dropTable(Class<?> entityType) throws DbException {
        TableEntity<?> table = TableEntity.get(entityType);
        try {
            getDatabase().execSQL("DROP TABLE IF EXISTS " + TableEntity.quote(table.getName()));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }
}
