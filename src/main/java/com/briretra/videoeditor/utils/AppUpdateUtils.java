package com.briretra.videoeditor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用市场更新
 */
public class AppUpdateUtils {

    /**
     * Opens the app's page in an installed app store. False when no store takes the link; the
     * caller then downloads the update itself.
     */
    public static boolean checkAndOpenAppStoreForUpdate(Activity activity, String packageName) {
        if (activity == null || StringUtil.isNull(packageName)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
