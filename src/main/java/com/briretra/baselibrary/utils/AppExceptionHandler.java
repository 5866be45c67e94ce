/*
 * Process-wide crash logger. init installs it and keeps the handler that was there before, and
 * each uncaught exception is logged and then passed on to that handler.
 */
package com.briretra.baselibrary.utils;

/**
 * Logs an uncaught exception before handing it to the default handler.
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final AppExceptionHandler instance = new AppExceptionHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static AppExceptionHandler getInstance() {
        return instance;
    }

    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Makes a repeated init call harmless; without this check the handler would record itself
        // as the previous one and call itself forever.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e(ex);
        // With no earlier handler, the exception is only logged and the failing thread ends.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
