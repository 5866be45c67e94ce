package com.briretra.baselibrary.utils;

/**
 * How the app was started: 2 once the launch screen has run.
 */
public class RestartUtils {

    private static final RestartUtils instance = new RestartUtils();
    private int appStatus;

    public static RestartUtils getInstance() {
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
