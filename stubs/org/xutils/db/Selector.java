// Replaces xUtils3's org.xutils.db.Selector. Small working replacement: one where condition
// (value bound as a ? parameter) and findFirst/findAll in insertion order.
package org.xutils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Selector<T> {

    private static final List<String> OPERATORS = Arrays.asList(
            "=", "!=", "<>", "<", ">", "<=", ">=", "LIKE");

    private final DbManager db;
    private final TableEntity<T> table;
    private String selection;
    private String[] selectionArgs;

    public Selector(DbManager db, TableEntity<T> table) {
        this.db = db;
        this.table = table;
    }

    /**
     * The column must be one of the entity's @Column names; a null value compares with IS NULL
     * (for "=") or IS NOT NULL (for "!=" and "<>").
     */
    public Selector<T> where(String columnName, String op, Object value) {
        if (!table.hasColumn(columnName)) {
            throw new IllegalArgumentException("unknown column " + columnName);
        }
        String operator = op.trim().toUpperCase();
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator " + op);
        }
        String column = TableEntity.quote(columnName);
        if (value == null) {
            selection = column + ("=".equals(operator) ? " IS NULL" : " IS NOT NULL");
            selectionArgs = null;
        } else {
            selection = column + " " + operator + " ?";
            Object arg = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value;
            selectionArgs = new String[]{String.valueOf(arg)};
        }
        return this;
    }

    /**
     * Null when no row matches.
     */
    public T findFirst() throws DbException {
        List<T> list = query("1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Empty when no row matches.
     */
    public List<T> findAll() throws DbException {
        return query(null);
    }

    private List<T> query(String limit) throws DbException {
        List<T> result = new ArrayList<>();
        try {
            SQLiteDatabase database = db.getDatabase();
            database.execSQL(table.getCreateTableSql());
            Cursor cursor = database.query(TableEntity.quote(table.getName()), null,
                    selection, selectionArgs, null, null, "rowid", limit);
            try {
                while (cursor.moveToNext()) {
                    result.add(table.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return result;
    }
}
