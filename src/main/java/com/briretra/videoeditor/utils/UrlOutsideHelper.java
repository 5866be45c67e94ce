/*
 * Opens a URL with whatever app handles ACTION_VIEW, through one lazily created shared instance; a
 * url that StringUtil.isNull rejects opens nothing.
 */
package com.briretra.videoeditor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用外部浏览器打开链接
 */
public class UrlOutsideHelper {

    /**
     * volatile so that other threads passing the unlocked check in getInstance see a fully built
     * object.
     */
    private static volatile UrlOutsideHelper instance;

    public static UrlOutsideHelper getInstance() {
        if (instance == null) {
            synchronized (UrlOutsideHelper.class) {
                if (instance == null) {
                    instance = new UrlOutsideHelper();
                }
            }
        }
        return instance;
    }

    public void startUrl(Context context, String url) {
        if (context == null || StringUtil.isNull(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
