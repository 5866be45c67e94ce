package com.netease.readwap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class ExternalAppLauncher {
    public static Intent buildViewIntent(String str) {
        return buildViewIntentForPackage(str, null);
    }

    public static Intent buildViewIntentForPackage(String str, String str2) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        if (!TextUtils.isEmpty(str2)) {
            intent.setPackage(str2);
        }
        intent.setFlags(268435456);
        return intent;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 65536);
        return queryIntentActivities != null && queryIntentActivities.size() > 0;
    }

    public static void launchUrl(Context context, String str) {
        try {
            Intent buildViewIntent = buildViewIntent(str);
            if (canResolveIntent(context, buildViewIntent)) {
                context.startActivity(buildViewIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean handleExternalPayUrl(Context context, String str) {
        if (!str.startsWith("weixin://wap/pay?") && !str.startsWith("alipays://platformapi/startApp?")) {
            return false;
        }
        launchUrl(context, str);
        return true;
    }
}
