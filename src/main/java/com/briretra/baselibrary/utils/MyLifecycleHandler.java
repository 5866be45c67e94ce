package com.briretra.baselibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities, to tell whether the app is in the foreground and when it comes
 * back from the background.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    public interface IAppToHomeListener {
        void onHomeToApp();
    }

    private static int started;
    private static int resumed;
    private static boolean wentToBackground;
    private static IAppToHomeListener homeToAppListener;

    public static boolean isApplicationInForeground() {
        return resumed > 0;
    }

    public static void setHomeToAppListener(IAppToHomeListener listener) {
        homeToAppListener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        if (started == 1 && wentToBackground) {
            wentToBackground = false;
            if (homeToAppListener != null) {
                homeToAppListener.onHomeToApp();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        if (started == 0) {
            wentToBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
