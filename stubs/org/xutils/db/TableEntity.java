// Replaces xUtils3's table mapping (org.xutils.db.table). Small working replacement: reads the
// @Table/@Column annotations of an entity class by reflection and converts rows to objects.
package org.xutils.db;

import android.content.ContentValues;
import android.database.Cursor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableEntity<T> {

    private static final Map<Class<?>, TableEntity<?>> CACHE = new HashMap<>();

    private final Class<T> type;
    private final String name;
    /**
     * Column name to field, in declaration order (superclass fields first).
     */
    private final Map<String, Field> columns = new LinkedHashMap<>();
    private String idName;
    private boolean autoGenId;

    @SuppressWarnings("unchecked")
    public static synchronized <T> TableEntity<T> get(Class<T> type) throws DbException {
        TableEntity<T> table = (TableEntity<T>) CACHE.get(type);
        if (table == null) {
            table = new TableEntity<>(type);
            CACHE.put(type, table);
        }
        return table;
    }

    private TableEntity(Class<T> type) throws DbException {
        Table tableAnnotation = type.getAnnotation(Table.class);
        if (tableAnnotation == null) {
            throw new DbException(type.getName() + " has no @Table");
        }
        this.type = type;
        this.name = tableAnnotation.name();
        addColumns(type);
    }

    private void addColumns(Class<?> cls) {
        if (cls == null || cls == Object.class) {
            return;
        }
        addColumns(cls.getSuperclass());
        for (Field field : cls.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            field.setAccessible(true);
            columns.put(column.name(), field);
            if (column.isId()) {
                idName = column.name();
                Class<?> t = field.getType();
                autoGenId = column.autoGen() && (t == int.class || t == Integer.class
                        || t == long.class || t == Long.class);
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getIdName() {
        return idName;
    }

    public boolean hasColumn(String columnName) {
        return columns.containsKey(columnName);
    }

    public String getCreateTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(name)).append(" (");
        boolean first = true;
        for (Map.Entry<String, Field> entry : columns.entrySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(entry.getKey())).append(' ').append(sqlType(entry.getValue().getType()));
            if (entry.getKey().equals(idName)) {
                sql.append(autoGenId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    /**
     * Column values of the entity; a generated id is left out so SQLite assigns it.
     */
    public ContentValues toContentValues(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> entry : columns.entrySet()) {
            if (autoGenId && entry.getKey().equals(idName)) {
                continue;
            }
            putValue(values, entry.getKey(), getValue(entry.getValue(), entry.getKey(), entity));
        }
        return values;
    }

    public Object getIdValue(Object entity) throws DbException {
        if (idName == null) {
            throw new DbException(type.getName() + " has no id column");
        }
        return getValue(columns.get(idName), idName, entity);
    }

    public void setGeneratedId(Object entity, long rowId) throws DbException {
        if (!autoGenId) {
            return;
        }
        Field field = columns.get(idName);
        try {
            if (field.getType() == int.class || field.getType() == Integer.class) {
                field.set(entity, (int) rowId);
            } else {
                field.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public T fromCursor(Cursor cursor) throws DbException {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                int index = cursor.getColumnIndex(entry.getKey());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Field field = entry.getValue();
                Class<?> t = field.getType();
                if (t == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    field.set(entity, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (t == byte[].class) {
                    field.set(entity, cursor.getBlob(index));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private static Object getValue(Field field, String columnName, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException("cannot read column " + columnName);
        }
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, value.toString());
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    /**
     * Identifiers come from annotations, never from values; double quotes keep names that are
     * SQL keywords usable.
     */
    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
