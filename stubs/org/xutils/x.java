// Replaces xUtils3's org.xutils.x. Small working replacement: keeps the application from
// x.Ext.init and hands out one DbManager per database name.
package org.xutils;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class x {

    private static Application app;
    private static final Map<String, DbManagerImpl> DB_MAP = new HashMap<>();

    private x() {
    }

    private static Application app() {
        if (app == null) {
            throw new IllegalStateException("x.Ext.init(Application) has not been called");
        }
        return app;
    }

    /**
     * Opens the database on the first call for a name; the open listener runs then.
     */
    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        synchronized (DB_MAP) {
            DbManagerImpl db = DB_MAP.get(daoConfig.getDbName());
            if (db == null) {
                db = new DbManagerImpl(app(), daoConfig);
                DB_MAP.put(daoConfig.getDbName(), db);
            }
            return db;
        }
    }

    public static class Ext {

        private Ext() {
        }

        public static void init(Application app) {
            x.app = app;
        }
    }
}
