/*
 * Lazily created singleton that downloads an APK through AllenVersionChecker with no dialogs, a
 * progress notification and a forced fresh download. startUpdate builds the request, relays
 * progress, success and failure to the caller's OnDownloadListener, and tracks whether a download
 * is running for isDownloading. Installation is left to the caller: the library's install step is
 * replaced by a callback that reports which file to install.
 */
package com.briretra.advert.download;

import android.content.Context;
import android.net.Uri;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomInstallListener;
import com.briretra.advert.R;

import java.io.File;

public class AppUpdateManager {

    /**
     * Context from the most recent startUpdate call; each call overwrites it.
     */
    private Context mContext;

    /**
     * Set on the first progress callback and cleared on success or failure, so it reads false
     * between executeMission and the first progress report.
     */
    private boolean isDownloading = false;

    private AppUpdateManager() {
    }

    public static AppUpdateManager getInstance() {
        // The holder class is initialised only when this is first called, which the JVM does once
        // and thread-safely.
        return UpdateManagerInstance.INSTANCE;
    }

    public void startUpdate(Context context, String apkUrl, File apkPath, OnDownloadListener listener) {
        mContext = context;
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(UIData.create().setDownloadUrl(apkUrl));

        // Downloads straight away, and with the two settings below no library dialog is shown
        // during or after the download.
        builder.setDirectDownload(true);

        builder.setShowDownloadingDialog(false);
        builder.setShowDownloadFailDialog(false);

        if (apkPath != null) {
            // The file's directory becomes the download folder and the name before the first dot
            // becomes the APK name, e.g. /sdcard/dl/app.v2.apk gives folder /sdcard/dl and name
            // app. With a null path neither is set on the builder.
            builder.setDownloadAPKPath(apkPath.getParent());
            String[] split = apkPath.getName().split("\\.");
            if (split.length > 0) {
                builder.setApkName(split[0]);
            }
        }

        builder.setShowNotification(true);
        builder.setForceRedownload(true);

        // One-element array so the anonymous download listener can record the file for the install
        // callback, since a captured local cannot be reassigned.
        final File[] downloadedFile = new File[1];
        builder.setApkDownloadListener(new APKDownloadListener() {
            @Override
            public void onDownloading(int progress) {
                isDownloading = true;
                if (listener != null) listener.onDownloading(progress);
            }

            @Override
            public void onDownloadSuccess(File file) {
                downloadedFile[0] = file;
                isDownloading = false;
                if (listener != null) listener.onDownloadSuccess(file);
            }

            @Override
            public void onDownloadFail() {
                isDownloading = false;
                if (listener != null) listener.onDownloadFail();
            }
        });

        //自定义安装响应,不触发内部安装动作
        builder.setCustomDownloadInstallListener(new CustomInstallListener() {
            @Override
            public void install(Context context, Uri downloadAPKPath) {
                // Falls back to the requested apkPath if no success callback recorded a file; that
                // is null when startUpdate was given no path.
                if (listener != null) listener.onStartInstall(downloadedFile[0] != null ? downloadedFile[0] : apkPath);
            }
        });


        builder.setNotificationBuilder(NotificationBuilder
                .create()
                .setRingtone(true)
                .setIcon(R.mipmap.icon_1024)
                .setTicker("视频剪辑大师")
                .setContentTitle("安装包下载中...")
                .setContentText("")
        );

        builder.executeMission(mContext);
    }

    public interface OnDownloadListener {
        void onDownloading(int progress);

        void onDownloadSuccess(File file);

        void onDownloadFail();

        void onStartInstall(File saveFile);
    }

    /**
     * Reflects only the latest listener callbacks, shared by every startUpdate call since there is
     * one instance.
     */
    public boolean isDownloading() {
        return isDownloading;
    }

    public static class UpdateManagerInstance {
        private static final AppUpdateManager INSTANCE = new AppUpdateManager();
    }
}
