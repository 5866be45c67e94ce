/*
 * Posts Runnables to the main thread through one shared static Handler, so code on any thread can
 * schedule UI work.
 */
package com.briretra.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 类描述： Handler的简单封装,提供UI线程的消息传递
 */
public class UITask {
    /**
     * Bound to the main Looper explicitly, so creating it at class load works whichever thread
     * loads the class.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public final static void post(Runnable r){
        handler.post(r);
    }

    /**
     * uptimeMillis is on the SystemClock.uptimeMillis clock, not wall time.
     */
    public final static void postAtTime(Runnable r,long uptimeMillis){
        handler.postAtTime(r, uptimeMillis);
    }

    public final static void postAtTime(Runnable r,Object token,long uptimeMillis){
        handler.postAtTime(r, token, uptimeMillis);
    }

    public final static void postDelayed(Runnable r,long delayMillis){
        handler.postDelayed(r, delayMillis);
    }

    public final static void postAtFrontOfQueue(Runnable r){
        handler.postAtFrontOfQueue(r);
    }

    /**
     * Cancels only pending posts of this exact Runnable instance.
     */
    public static void removeCallback(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public interface Callback {
        void handleMessage(Message message);
    }
}
