/*
 * Reports the class name of the top activity of the most recent running task, found through
 * AppManager's context and the system ActivityManager.
 */
package com.briretra.baselibrary.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.briretra.baselibrary.manager.AppManager;

/**
 * 自写包管理器
 */
public class PackageUtils {

    /**
     * 获取当前栈顶的Activity
     * @return top activity class name
     */
    public static String getTopActivityName() {
        ActivityManager manager = (ActivityManager) AppManager.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        // getRunningTasks(1) asks for at most one task; if the list comes back empty, get(0)
        // throws IndexOutOfBoundsException.
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        String className = runningTaskInfo.topActivity.getClassName();

        return className;
    }

}
