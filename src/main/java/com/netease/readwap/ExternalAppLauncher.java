/*
 * Opens URLs in other apps: it builds a VIEW intent for the URL, optionally tied to one package,
 * checks that some activity can take it, and only then starts it. handleExternalPayUrl is the
 * entry the web view uses for the two pay schemes.
 */
package com.netease.readwap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class ExternalAppLauncher {
    public static Intent buildViewIntent(String url) {
        return buildViewIntentForPackage(url, null);
    }

    public static Intent buildViewIntentForPackage(String url, String packageName) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // NEW_TASK lets a Context that is not an Activity start the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that startActivity with this implicit intent
        // can reach.
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return queryIntentActivities != null && queryIntentActivities.size() > 0;
    }

    /**
     * Any failure is only logged, and an unresolved URL does nothing.
     */
    public static void launchUrl(Context context, String url) {
        try {
            Intent intent = buildViewIntent(url);
            if (canResolveIntent(context, intent)) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean handleExternalPayUrl(Context context, String url) {
        if (!url.startsWith("weixin://wap/pay?") && !url.startsWith("alipays://platformapi/startApp?")) {
            return false;
        }
        // Returns true for a matching prefix even when no app could be launched.
        launchUrl(context, url);
        return true;
    }
}
