// Replaces xUtils3's org.xutils.ex.DbException. Small working replacement: the checked exception
// thrown by the DbManager replacement in org.xutils.
package org.xutils.ex;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
