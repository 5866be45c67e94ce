/*
 * Checks whether storage access is granted and builds the list of storage permissions to request.
 * Both choices branch on AppUtil's release checks, switching between the separate media
 * permissions and the older external-storage pair.
 */
package com.briretra.videoeditor.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.huawei.hms.videoeditor.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static final String TAG = "PermissionManager";
    /**
     * Queries PackageManager for the activity's own package; any result other than
     * PERMISSION_GRANTED yields false.
     */
    public static boolean isHavePermission(Activity activity, String permission){
        PackageManager pm = activity.getPackageManager();
        boolean permission_pass = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(permission, activity.getPackageName())) ;
        return permission_pass;
    }

    public static boolean isHasStoragePer(Context context) {
        boolean bHas = false;
        // A single granted media permission is enough, so a user who granted only video access
        // still passes.
        if (AppUtil.isAndroid13()) {
            bHas = checkPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                    || checkPermission(context, Manifest.permission.READ_MEDIA_AUDIO)
                    || checkPermission(context, Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            // On the older branch, either write or read external storage counts; the OR stops at
            // the first granted one.
            bHas = checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return bHas;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static List<String> getStoragePermissions() {
        List<String> neededPermissions = new ArrayList<>();
        // The isAndroid14 test comes first; if isAndroid13 also holds on newer releases, swapping
        // the order would drop the extra permission string.
        if (AppUtil.isAndroid14()) {
            neededPermissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            neededPermissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            neededPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            // This permission is given as a literal string rather than a Manifest constant and is
            // requested together with the three media permissions.
            neededPermissions.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        } else if (AppUtil.isAndroid13()) {
            neededPermissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            neededPermissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            neededPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return neededPermissions;
    }
}
