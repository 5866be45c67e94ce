package com.briretra.baselibrary.utils;

import com.briretra.baselibrary.net.RequestExecutor;

/**
 * Background work on the shared pool.
 */
public class ThreadPoolUtils {

    public static void execute(Runnable runnable) {
        RequestExecutor.execute(runnable);
    }
}
