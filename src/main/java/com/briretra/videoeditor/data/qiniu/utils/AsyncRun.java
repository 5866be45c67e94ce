/*
 * Posts a Runnable to the main looper so it runs on the UI thread.
 */
package com.briretra.videoeditor.data.qiniu.utils;

import android.os.Handler;
import android.os.Looper;

public class AsyncRun {
    /**
     * Returns at once; the runnable runs later, even when called on the main thread.
     */
    public static void run(Runnable runnable) {
        // 创建一个 Handler
        Handler handler = new Handler(Looper.getMainLooper());
        // 在主线程执行
        handler.post(runnable);
    }
}
