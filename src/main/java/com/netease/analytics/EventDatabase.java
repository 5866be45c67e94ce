/*
 * Singleton wrapper over one SQLite database that stores queued events, batch header records and a
 * single-row information table of counters and flags. Events are inserted without a metrics id;
 * assignMetricsId later stamps every unassigned event with a header id. getAllPendingJson then
 * concatenates headers and events ordered by that id, and clearUploaded deletes headers and
 * assigned events together. Session and upload counters are incremented and read back inside one
 * transaction. Setters update every row of information, which onCreate seeds with a single row.
 */
package com.netease.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.analytics.log.Logger;

import java.io.File;

/**
 * DA events database
 */
public class EventDatabase {
    private static volatile EventDatabase instance;
    private SQLiteDatabase database;

    private EventDatabase(Context context) {
        // getWritableDatabase runs onCreate or onUpgrade as needed, and the returned connection is
        // kept open for the instance's lifetime.
        this.database = new DatabaseOpenHelper(context).getWritableDatabase();
    }

    /**
     * The method already holds the class lock, so the inner check re-enters it. Only the first
     * call's context opens the database; later contexts are ignored.
     */
    public static synchronized EventDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase(context);
                }
            }
        }
        return instance;
    }

    long getDatabaseSize() {
        // Size in bytes of the main database file; File.length gives 0 when the file is absent.
        final File dbFile = new File(database.getPath());
        return dbFile.length();
    }

    boolean setAppKey(String appKey) {
        final ContentValues cv = new ContentValues();
        cv.put("app_key", appKey);
        // With no where clause every row of information is updated; the result is true when at
        // least one row changed.
        return database.update("information", cv, null, null) > 0;
    }

    boolean setActivated() {
        final ContentValues cv = new ContentValues();
        cv.put("activated", 1);
        return database.update("information", cv, null, null) > 0;
    }

    boolean setAppActivated() {
        final ContentValues cv = new ContentValues();
        cv.put("app_activated", 1);
        return database.update("information", cv, null, null) > 0;
    }


    boolean setUserId(String userId) {
        final ContentValues cv = new ContentValues();
        cv.put("user_id", userId);
        return database.update("information", cv, null, null) > 0;
    }

    boolean setSuperProperties(String superProperties) {
        final ContentValues cv = new ContentValues();
        cv.put("super_properties", superProperties);
        return database.update("information", cv, null, null) > 0;
    }


    boolean setLastSessionStart(long sessionStart) {
        final ContentValues cv = new ContentValues();
        cv.put("last_session_start", sessionStart);
        return database.update("information", cv, null, null) > 0;
    }

    String getLastCloseEventJson() {
        final Cursor cursor = database.query("information", new String[]{"last_close_event_json"}, null, null, null, null, null);
        String json = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                json = cursor.getString(0);
            }
            cursor.close();
        }
        // Clearing after the read makes each stored close event readable once; a second call
        // returns null until the value is set again.
        setLastCloseEventJson(null);
        return json;
    }

    boolean setLastCloseEventJson(String json) {
        final ContentValues cv = new ContentValues();
        cv.put("last_close_event_json", json);
        return database.update("information", cv, null, null) > 0;
    }

    long getEventCount() {
        final long result = DatabaseUtils.queryNumEntries(database, "events");
        return result;
    }

    long getLastSessionStart() {
        final Cursor cursor = database.query("information", new String[]{"last_session_start"}, null, null, null, null, null);
        // Stays 0 when the information table has no row.
        long num = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                num = cursor.getLong(0);
            }
            cursor.close();
        }
        return num;
    }

    long getPersistedTime() {
        final Cursor cursor = database.query("information", new String[]{"persisted_time"}, null, null, null, null, null);
        long time = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                time = cursor.getLong(0);
            }
            cursor.close();
        }
        return time;
    }

    /**
     * The increment and the read share one transaction so the returned number is the one stored.
     * Example: last_session_num 7 becomes 8 and 8 is returned.
     */
    long nextSessionNum() {
        long sessionNum = 0;
        database.beginTransaction();
        try {
            database.execSQL("UPDATE information SET last_session_num = (last_session_num + 1)");
            final Cursor cursor = database.query("information", new String[]{"last_session_num"}, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    sessionNum = cursor.getLong(0);
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return sessionNum;
    }

    long nextUploadNum() {
        long uploadNum = 0;
        database.beginTransaction();
        try {
            // Same pattern as nextSessionNum, applied to last_upload_num.
            database.execSQL("UPDATE information SET last_upload_num = (last_upload_num + 1)");
            final Cursor cursor = database.query("information", new String[]{"last_upload_num"}, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    uploadNum = cursor.getLong(0);
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return uploadNum;
    }

    public String getSuperProperties() {
        final Cursor cursor = database.query("information", new String[]{"super_properties"}, null, null, null, null, null);
        String superProperties = "{}";
        if (cursor != null) {
            cursor.moveToFirst();
            superProperties = cursor.getString(0);
            cursor.close();
        }
        // Null or empty stored values map to the JSON text {}.
        return superProperties == null || superProperties.equals("") ? "{}" : superProperties;
    }

    String getUserId() {
        final Cursor cursor = database.query("information", new String[]{"user_id"}, null, null, null, null, null);
        String userId = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                userId = cursor.getString(0);
            }
            cursor.close();
        }
        return userId;
    }

    boolean isActivated() {
        boolean result = false;
        final Cursor cursor = database.query("information", new String[]{"activated"}, null, null, null, null, null);
        int activated = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            activated = cursor.getInt(0);
            cursor.close();
        }

        // Only a stored 1 counts as activated; any other value gives false.
        if (activated == 1) {
            result = true;
        }
        return result;
    }

    boolean isAppActivated() {
        boolean result = false;
        final Cursor cursor = database.query("information", new String[]{"app_activated"}, null, null, null, null, null);
        int activated = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            activated = cursor.getInt(0);
            cursor.close();
        }
        if (activated == 1) {
            result = true;
        }
        return result;
    }

    boolean assignMetricsId(final long metricsId) {
        final ContentValues cv = new ContentValues();
        cv.put("metrics_id", metricsId);
        // Stamps every event whose metrics_id is NULL with the given id, grouping them into that
        // batch. update returns the row count, so the result is true even when no rows matched.
        final long result = database.update("events", cv, "metrics_id is NULL", null);
        return result >= 0;
    }

    long countUnassignedEvents() {
        // Counts events not yet assigned to any batch.
        final Cursor cursor = database.rawQuery("select count(*) from events where metrics_id is NULL", null);
        long ret = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ret = cursor.getLong(0);
            }
            cursor.close();
        }
        return ret;
    }

    long insertHeadMetrics(String json, long uploadNum) {
        final ContentValues cv = new ContentValues();
        cv.put("json_str", json);
        cv.put("upload_num", uploadNum);
        // Returns the new rowid, which is the head's metrics_id since an INTEGER PRIMARY KEY
        // aliases rowid, or -1 on failure.
        final long ret = database.insert("head_metrics", null, cv);
        return ret;
    }

    boolean insertEvent(String json) {
        final ContentValues cv = new ContentValues();
        cv.put(DatabaseOpenHelper.KEY_DATA, json);

        final long ret = database.insert(DatabaseOpenHelper.EVENTS_TABLE, null, cv);
        // insert returns -1 on failure, which maps to false.
        return ret != -1;
    }

    // Head metrics and events, ordered by metrics id, each head before its events
    String getAllPendingJson() {

        // The third column is 0 for heads and 1 for events, so ORDER BY 2, 3 puts each head ahead
        // of the events sharing its id. Example: head 5 and two events with id 5 come out as the
        // head, then both events. Events with a NULL id sort first, since SQLite orders NULL
        // lowest.
        final Cursor cursor = database.rawQuery("SELECT * FROM (SELECT h.json_str As 'json', h.metrics_id as 'id', 0 FROM head_metrics h UNION ALL SELECT e.json_str as 'json', e.metrics_id as 'id', 1 FROM events e) ORDER BY 2, 3", null);

        final StringBuilder lastDataString = new StringBuilder();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    final String nextData = cursor.getString(0);
                    // Rows are appended back to back with no separator.
                    lastDataString.append(nextData);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return lastDataString.toString();
    }

    boolean clearUploaded() {
        database.beginTransaction();
        try {
            // Keeps unassigned events for a later batch and removes all headers; the transaction
            // makes both deletes take effect together or not at all.
            database.delete(DatabaseOpenHelper.EVENTS_TABLE, "metrics_id IS NOT NULL", null);
            database.delete("head_metrics", null, null);

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return true;
    }

    /**
     * Callers must pair these as begin, then commit, then end, with end in a finally; ending
     * without commit rolls the work back.
     */
    void beginTransaction() {
        database.beginTransaction();
    }

    void commitTransaction() {
        database.setTransactionSuccessful();
    }

    void endTransaction() {
        database.endTransaction();
    }

    /**
     * Database helper
     */
    private static final class DatabaseOpenHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "mobidroid.sqlite";
        private static final int DATABASE_VERSION = 4;
        private static final String KEY_DATA = "json_str";
        private static final String EVENTS_TABLE = "events";

        /**
         * AUTOINCREMENT keeps ids rising and never reuses the ids of deleted rows.
         */
        private static final String CREATE_EVENTS_TABLE = "CREATE TABLE " + EVENTS_TABLE + " (event_id INTEGER PRIMARY KEY AUTOINCREMENT, metrics_id INTEGER, " + KEY_DATA + " TEXT NOT NULL)";
        private static final String CREATE_HEAD_METRICS_TABLE = "CREATE TABLE head_metrics (metrics_id INTEGER PRIMARY KEY AUTOINCREMENT, upload_num INTEGER, json_str TEXT)";
        private static final String ADD_USER_ID_INFORMATION = "ALTER TABLE information ADD user_id TEXT";
        private static final String UPDATE_INFORMATION_USER_ID = "UPDATE information set user_id=''";


        public DatabaseOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) { // called when the database does not exist yet
            // auto_vacuum only takes effect when set before any table exists, so it runs first; it
            // shrinks the file as rows are deleted.
            db.execSQL("PRAGMA auto_vacuum = FULL;");
            db.execSQL("PRAGMA foreign_keys = ON;");
            db.execSQL(CREATE_HEAD_METRICS_TABLE);
            db.execSQL(CREATE_EVENTS_TABLE);

            db.execSQL("CREATE TABLE information (scheme_version INTEGER PRIMARY KEY, last_upload_num INTEGER, last_session_num INTEGER, last_session_start INTEGER, last_close_event_id INTEGER, last_close_event_json TEXT," +
                    " app_key CHAR(64), opt_out BOOLEAN, persisted_time INTEGER, activated BOOLEAN, super_properties TEXT , user_id TEXT , app_activated BOOLEAN)");

            // Seeds the single information row that every setter and getter relies on, with
            // scheme_version set to DATABASE_VERSION.
            db.execSQL("INSERT INTO information " +
                    "(scheme_version, last_upload_num, last_session_num, opt_out, persisted_time, activated, super_properties, user_id , app_activated) " +
                    "values (" + DATABASE_VERSION + ", 0, 0, 0, 0, 0, '{}','', 0)");
            final ContentValues cv = new ContentValues();
            // Stored in seconds; for example, 5500 ms becomes 5.
            cv.put("persisted_time", System.currentTimeMillis() / 1000L);
            db.update("information", cv, null, null);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.debug(DatabaseOpenHelper.class.getName(), "Upgrading database from version " + oldVersion + "" + newVersion + "...");
            // Steps are cumulative, so a version 1 database runs all three in order. Each step
            // adds columns, fills defaults and records its scheme_version. This first step has no
            // catch, so its errors propagate to the caller.
            if (oldVersion < 2) {
                try {
                    db.beginTransaction();
                    db.execSQL("ALTER TABLE information ADD activated BOOLEAN");
                    db.execSQL("UPDATE information set activated = 0");
                    db.execSQL("UPDATE information set scheme_version = " + 2);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            // Errors in this step and the next are logged and swallowed; ending without
            // setTransactionSuccessful rolls back only that step, and the upgrade continues.
            if (oldVersion < 3) {
                try {
                    db.beginTransaction();
                    db.execSQL("ALTER TABLE information ADD super_properties TEXT");
                    db.execSQL("ALTER TABLE information ADD app_activated BOOLEAN");
                    db.execSQL("UPDATE information set app_activated=0,super_properties='{}'");

                    db.execSQL("UPDATE information set scheme_version = " + 3);

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.debug(DatabaseOpenHelper.class.getName(), "Upgrading abort: " + e.getLocalizedMessage());
                } finally {
                    db.endTransaction();
                }
            }

            if (oldVersion < 4) {
                try {
                    db.beginTransaction();
                    db.execSQL(ADD_USER_ID_INFORMATION);
                    db.execSQL(UPDATE_INFORMATION_USER_ID);
                    db.execSQL("UPDATE information set scheme_version = " + 4);

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.debug(DatabaseOpenHelper.class.getName(), "Upgrading abort: " + e.getLocalizedMessage());
                } finally {
                    db.endTransaction();
                }
            }

        }
    }
}
