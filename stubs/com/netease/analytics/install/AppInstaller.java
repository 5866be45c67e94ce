/*
 * Small working replacement for com.netease.analytics.install.AppInstaller (NetEase DA analytics
 * SDK), written from its one call site (DATracker:51, init). Nothing in the app reads anything
 * from it, so init only records that the tracker was set up for this package.
 */
package com.netease.analytics.install;

import android.content.Context;

import com.netease.analytics.log.Logger;

/**
 * Install tracking hook of the DA tracker.
 */
public final class AppInstaller {

    private AppInstaller() {
    }

    public static void init(Context context) {
        Logger.debug("AppInstaller", "Tracker initialised for " + context.getPackageName());
    }
}
