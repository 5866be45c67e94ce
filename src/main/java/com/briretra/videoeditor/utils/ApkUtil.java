/*
 * Gathers static helpers for installing APKs, checking runtime permissions and fetching two
 * companion apps. Downloads are queued with DownloadManager and their id is saved in
 * DownLoadPreference. A later installing(id) call turns that id back into a content Uri and hands
 * it to startInstall, as installApp does with its file Uri, and startInstall opens the system
 * installer. checkPermissions builds the list for a feature and passes it to
 * requestPowerPermission, which requests whatever is missing.
 */
package com.briretra.videoeditor.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.videoeditor.data.sharedPreference.DownLoadPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 安装包、权限与兄弟应用下载
 */
public class ApkUtil {

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** 手游视界安装包 */
    public static final String SYSJ_APK_URL = "http://apps.platform.example/media/sysj.apk";
    /** 录屏大师安装包 */
    public static final String LPDS_APK_URL = "http://apps.platform.example/media/lpds.apk";

    /**
     * 安装本地安装包
     */
    public static void installApp(Context context, String path) {
        // A null context, an empty path or a missing file ends here quietly, with no install
        // prompt and no error.
        if (context == null || StringUtil.isNull(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        startInstall(context, uri);
    }

    /**
     * 安装系统下载器下载完成的安装包
     */
    public static void installing(long downloadId) {
        // Needs no caller context; it takes the app context from AppManager.
        Context context = AppManager.getInstance().getContext();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = manager.getUriForDownloadedFile(downloadId);
        // Null when the download is unknown or did not finish successfully, and then nothing is
        // installed.
        if (uri == null) {
            return;
        }
        startInstall(context, uri);
    }

    private static void startInstall(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        // NEW_TASK allows starting from a context that is not an Activity; the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Needs a &lt;queries&gt; entry for com.tencent.mobileqq on Android 11 and later.
     */
    public static boolean isQQClientAvailable(Context context) {
        try {
            // Any installed version counts; flags 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks the permissions the feature named by flag needs: camera and microphone for the
     * camera (2), storage (media reading from Android 13) for everything else. Missing ones are
     * requested with requestCode and false is returned; the caller goes on in
     * onRequestPermissionsResult. The boolean is not used: every caller wants the request made.
     */
    public static boolean checkPermissions(int flag, Activity activity, boolean request, int requestCode) {
        List<String> permissions = new ArrayList<>();
        // Only flag 2 adds camera and microphone; every other value, unknown ones included, gets
        // the storage permissions alone.
        if (flag == 2) {
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return requestPowerPermission(activity, permissions.toArray(new String[0]), requestCode);
    }

    /**
     * True when all are granted. Otherwise the missing ones are requested and false is returned.
     * Storage permissions, which Android 13 and later never grant, count as granted there.
     */
    public static boolean requestPowerPermission(Activity activity, String[] permissions, int requestCode) {
        // Below Marshmallow, permissions are granted at install time, so nothing is requested; a
        // null activity also reports true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null) {
            return true;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Matters only for callers that pass storage permissions directly, since
            // checkPermissions already uses the media permissions there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The result arrives later in the activity's onRequestPermissionsResult with requestCode.
        // Only missing permissions are asked for: if camera is granted and microphone is not, only
        // microphone is requested.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * 下载手游视界
     */
    public static void executeSysj(Context context) {
        download(context, SYSJ_APK_URL, "sysj.apk", "手游视界");
    }

    /**
     * 下载录屏大师
     */
    public static void executeLpds(Context context) {
        download(context, LPDS_APK_URL, "lpds.apk", "录屏大师");
    }

    /**
     * Queued with the system downloader. The id is saved so that MainActivity's completion
     * receiver installs the file through installing(id).
     */
    private static void download(Context context, String url, String fileName, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setMimeType(APK_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves the file under fileName in this app's own external Downloads folder.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id at once, before anything is fetched; the system service then runs
        // the download.
        DownLoadPreference.save(manager.enqueue(request));
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void startDetailSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // An Activity context can start the settings page in its own task; any other context needs
        // NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
