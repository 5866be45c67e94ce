// Replaces CheckVersionLib's com.allenliu.versionchecklib.v2.builder.DownloadBuilder. Small working
// replacement: downloads the APK with HttpURLConnection on a worker thread, shows a progress
// notification, reports to the APKDownloadListener on the main thread, then hands the file to
// the installer (or to the CustomInstallListener). It has no dialogs.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.utils.AppUtils;
import com.allenliu.versionchecklib.v2.callback.CustomInstallListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class DownloadBuilder {

    private static final String CHANNEL_ID = "version_download";
    private static final int NOTIFICATION_ID = 0x7e51;
    private static final Set<DownloadBuilder> RUNNING = new HashSet<>();

    private final String downloadUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String downloadAPKPath;
    private String apkName;
    private boolean showNotification = true;
    private boolean forceRedownload;
    private APKDownloadListener apkDownloadListener;
    private CustomInstallListener customInstallListener;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();

    private volatile boolean cancelled;
    private HttpURLConnection connection;

    public DownloadBuilder(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Accepted for the caller's sake: this replacement always downloads directly.
     */
    public DownloadBuilder setDirectDownload(boolean directDownload) {
        return this;
    }

    /**
     * Accepted for the caller's sake: this replacement shows no downloading dialog.
     */
    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        return this;
    }

    /**
     * Accepted for the caller's sake: this replacement shows no failure dialog.
     */
    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        return this;
    }

    /**
     * Folder of the APK; by default the app's external files folder (internal when absent).
     */
    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    /**
     * File name without ".apk"; by default "update".
     */
    public DownloadBuilder setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    /**
     * Without it an APK already at the target path is used as it is.
     */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
        return this;
    }

    public DownloadBuilder setCustomDownloadInstallListener(CustomInstallListener customInstallListener) {
        this.customInstallListener = customInstallListener;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public void executeMission(Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File dir;
        if (downloadAPKPath != null) {
            dir = new File(downloadAPKPath);
        } else {
            dir = appContext.getExternalFilesDir(null) != null ? appContext.getExternalFilesDir(null) : appContext.getFilesDir();
        }
        final File apkFile = new File(dir, (apkName != null ? apkName : "update") + ".apk");
        if (!forceRedownload && apkFile.isFile() && apkFile.length() > 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(appContext, apkFile);
                }
            });
            return;
        }
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
        new Thread("apk-download") {
            @Override
            public void run() {
                final boolean ok = download(appContext, apkFile);
                synchronized (RUNNING) {
                    RUNNING.remove(DownloadBuilder.this);
                }
                if (showNotification) {
                    notificationManager(appContext).cancel(NOTIFICATION_ID);
                }
                if (!ok) {
                    apkFile.delete();
                }
                if (cancelled) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        if (ok) {
                            onSuccess(appContext, apkFile);
                        } else if (apkDownloadListener != null) {
                            apkDownloadListener.onDownloadFail();
                        }
                    }
                });
            }
        }.start();
    }

    public static void cancelAll() {
        DownloadBuilder[] builders;
        synchronized (RUNNING) {
            builders = RUNNING.toArray(new DownloadBuilder[0]);
        }
        for (DownloadBuilder builder : builders) {
            builder.cancel();
        }
    }

    private void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    private void onSuccess(Context context, File apkFile) {
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadSuccess(apkFile);
        }
        if (customInstallListener != null) {
            customInstallListener.install(context, Uri.fromFile(apkFile));
        } else {
            AppUtils.installApk(context, apkFile);
        }
    }

    /**
     * Runs on the worker thread; true when the whole body was written.
     */
    private boolean download(Context context, File apkFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File parent = apkFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int len;
            while (!cancelled && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    final int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        if (showNotification) {
                            notificationManager(context).notify(NOTIFICATION_ID, buildNotification(context, progress, lastProgress < 0));
                        }
                        lastProgress = progress;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!cancelled && apkDownloadListener != null) {
                                    apkDownloadListener.onDownloading(progress);
                                }
                            }
                        });
                    }
                }
            }
            out.flush();
            return !cancelled && (total <= 0 || done == total);
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private Notification buildNotification(Context context, int progress, boolean first) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = notificationManager(context);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        "Download", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
            if (first && notificationBuilder.ringtone) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }
        builder.setSmallIcon(notificationBuilder.icon != 0 ? notificationBuilder.icon : android.R.drawable.stat_sys_download)
                .setTicker(notificationBuilder.ticker)
                .setContentTitle(notificationBuilder.contentTitle)
                .setContentText(notificationBuilder.contentText)
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        return builder.build();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
