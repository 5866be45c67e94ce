/*
 * Wraps android.util.Log with a global on/off switch and two styles of message. The Object
 * overloads log under the fixed TAG. The String overloads look up the calling frame on the stack,
 * prefix thread and source-location details, and use the caller's file name as the tag unless one
 * is given. DEBUG_FLAG starts true and is replaced by LibEntry.init through setDEBUG, and while it
 * is false every method returns without output. TAG is read from AppManager's application when the
 * class first loads, so that application must already be set before any LogUtils call.
 */
package com.briretra.baselibrary.utils;

import android.text.TextUtils;
import android.util.Log;

import com.briretra.baselibrary.manager.AppManager;

/**
 * @Description: 高仿字符打印模块
 * @Usage: 用此方法可将字符通过Log方法打印出来
 */
public class LogUtils {

    private static String TAG = AppManager.getInstance().getApplication().getPackageName();

    private static boolean DEBUG_FLAG = true;
    private static final String SEPARATOR = ",";

    /**
     * Package-private, so only code in this package, such as LibEntry.init, can switch logging on
     * or off.
     */
    static void setDEBUG(boolean debug){
        DEBUG_FLAG =  debug;
    }


    /**
     * 固定 tag  示例:  LogUtils.setTAG(TAG); 应用包名
     *
     * @param modelTag
     */
    public static void setTAG(String modelTag) {
        TAG = modelTag;
    }

    /**
     * Java picks the most specific overload, so a String argument goes to d(String) instead; this
     * form handles other objects and prints "null" for a null argument.
     */
    public static void d(Object msg) {
        if (DEBUG_FLAG)
            Log.d(TAG, msg != null ? msg.toString() : "null");
    }

    public static void e(Object msg) {
        if (DEBUG_FLAG)
            Log.e(TAG, msg != null ? msg.toString() : "null");
    }

    public static void w(Object msg) {
        if (DEBUG_FLAG)
            Log.w(TAG, msg != null ? msg.toString() : "null");
    }

    public static void i(Object msg) {
        if (DEBUG_FLAG)
            Log.i(TAG, msg != null ? msg.toString() : "null");
    }

    public static void v(Object msg) {
        if (DEBUG_FLAG)
            Log.v(TAG, msg != null ? msg.toString() : "null");
    }

    public static void e(Object msg, Throwable tr) {
        if (DEBUG_FLAG)
            Log.e(TAG, msg != null ? msg.toString() : "null", tr);
    }

    /**
     * Logs only the throwable with an empty message; LibEntry uses this form for the exceptions it
     * catches.
     */
    public static void e(Throwable tr) {
        if (DEBUG_FLAG)
            Log.e(TAG, "", tr);
    }

    /**
     * verbose级别的log
     *
     * @param msg
     */
    public static void v(String msg) {
        if (DEBUG_FLAG) {
            // Index 3 is taken as the frame of the code that called this method. The fixed index
            // assumes a direct call, so routing calls through another helper would report that
            // helper's location instead.
            final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.v(getDefaultTag(stackTraceElement), getLogInfo(stackTraceElement) + msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG_FLAG) {
            final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            // A null or empty tag falls back to the caller's file name.
            Log.v(TextUtils.isEmpty(tag) ? getDefaultTag(stackTraceElement) : tag, getLogInfo(stackTraceElement) + msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG_FLAG) {
            final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.d(getDefaultTag(stackTraceElement), getLogInfo(stackTraceElement) + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG_FLAG) {
            final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.d(TextUtils.isEmpty(tag) ? getDefaultTag(stackTraceElement) : tag, getLogInfo(stackTraceElement) + msg);
        }
    }

    /**
     * info  级别的log
     *
     * @param msg
     */
    public static void i(String msg) {
        if (DEBUG_FLAG) {
            final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.i(getDefaultTag(stackTraceElement), getLogInfo(stackTraceElement) + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG_FLAG) {
            final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.i(TextUtils.isEmpty(tag) ? getDefaultTag(stackTraceElement) : tag, getLogInfo(stackTraceElement) + msg);
        }
    }

    /**
     * warn  级别的log
     *
     * @param msg
     */
    public static void w(String msg) {
        if (DEBUG_FLAG) {
            final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.w(getDefaultTag(stackTraceElement), getLogInfo(stackTraceElement) + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG_FLAG) {
            final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.w(TextUtils.isEmpty(tag) ? getDefaultTag(stackTraceElement) : tag, getLogInfo(stackTraceElement) + msg);
        }
    }

    /**
     * error 级别的log
     *
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        if (DEBUG_FLAG) {
            final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.e(TextUtils.isEmpty(tag) ? getDefaultTag(stackTraceElement) : tag, getLogInfo(stackTraceElement) + msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG_FLAG) {
            final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            Log.e(getDefaultTag(stackTraceElement), getLogInfo(stackTraceElement) + msg );
        }
    }


    /**
     * 打印文本内容
     *
     * @param msg
     */
    public static void println(String msg) {
        if (DEBUG_FLAG) {
            // Goes to standard output as TAG + "-->" + msg, without the caller details the other
            // String overloads add.
            System.out.println(TAG + "-->" + msg);
        }
    }

    /**
     * 获取默认tag值
     *
     * @param stackTraceElement
     * @return
     */
    private static String getDefaultTag(StackTraceElement stackTraceElement) {
        // Keeps the part before the first dot, e.g. "MainActivity.java" gives "MainActivity".
        return stackTraceElement.getFileName().split("\\.")[0];
    }

    /**
     * 获取日志详细信息 线程ID 线程名称 文件名 类名 方法名 行数
     *
     * @param stackTraceElement
     * @return
     */
    private static String getLogInfo(StackTraceElement stackTraceElement) {
        String threadName = Thread.currentThread().getName();
        // Builds text like "[
        // threadID=1,threadName=main,fileName=Foo.java,className=a.b.Foo,methodName=bar,lineNumber=42
        // ] ", and callers append the message right after the trailing space.
        StringBuffer mStringBuffer = new StringBuffer("[ ");
        mStringBuffer.append("threadID=" + Thread.currentThread().getId() + SEPARATOR);
        mStringBuffer.append("threadName=" + threadName + SEPARATOR);
        mStringBuffer.append("fileName=" + stackTraceElement.getFileName() + SEPARATOR);
        mStringBuffer.append("className=" + stackTraceElement.getClassName() + SEPARATOR);
        mStringBuffer.append("methodName=" + stackTraceElement.getMethodName() + SEPARATOR);
        mStringBuffer.append("lineNumber=" + stackTraceElement.getLineNumber() + " ] ");
        return mStringBuffer.toString();
    }

}
