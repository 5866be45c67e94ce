/*
 * Shows an ongoing custom notification for each game download, keyed by the game id as a string,
 * and lets the user cancel the download by tapping it. showNotification registers a broadcast
 * receiver for the game and stores the game, its RemoteViews and its Notification in parallel
 * maps. updateNotification rewrites the views and posts the notification again, and destroy
 * removes the notification, every map entry and the receiver. A tap sends a broadcast whose action
 * is the game id; the receiver cancels the matching download in ApkDownLoadManager and then calls
 * destroy. At most two downloads are tracked at a time.
 */
package com.briretra.videoeditor.data.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.huawei.hms.videoeditor.utils.AppUtil;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.FGame;
import com.briretra.videoeditor.utils.RequstUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ApkDownLoadNotificationManager {
    private static final String TAG = ApkDownLoadNotificationManager.class.getSimpleName();
    public static final String STATUS_SUCCESS = "下载成功";
    public static final String STATUS_FAILED = "下载失败";
    public static final String STATUS_DOWNLOADING = "下载中...";
    private static final String CHANNEL_ID = "apk_download";

    private static final String EXTRA_BUTTON = "extraButton";
    private static final int EXTRA_BUTTON_LOGO = 1;
    private static final int EXTRA_BUTTON_TEXT = 2;
    private static final int EXTRA_BUTTON_ROOT = 10;
    private static volatile ApkDownLoadNotificationManager instance;
    private Handler handler;
    private Context context;
    /**
     * All five maps use the game id string as key; times only records that a game's icon load has
     * been started.
     */
    private HashMap<String, FGame> entities = new HashMap<>();
    private HashMap<String, RemoteViews> remoteViewses = new HashMap<>();
    private HashMap<String, Notification> notifications = new HashMap<>();
    private HashMap<String, BroadcastReceiver> receivers = new HashMap<>();
    private HashMap<String, Integer> times = new HashMap<>();
    private NotificationManager manager;

    private ApkDownLoadNotificationManager() {
        this.context = AppManager.getInstance().getContext();
        context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        // Notification channels exist only from API 26; creating a channel whose id already exists
        // keeps the existing one, so running this on every process start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static ApkDownLoadNotificationManager getInstance() {
        if (instance == null) {
            synchronized (ApkDownLoadNotificationManager.class) {
                if (instance == null) {
                    instance = new ApkDownLoadNotificationManager();
                }
            }
        }
        return instance;
    }

    public boolean showNotification(FGame game) {
        // A game already in the map is refused, so one game never gets two notifications or
        // receivers. The id becomes a string through "" + to match every other key.
        if (entities.get("" + game.getGameid()) != null) {
            Toast.makeText(context, "游戏已下载！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // With two games tracked, a third is refused; a slot frees only when destroy removes an
        // entry.
        if (entities.size() >= 2) {
            Toast.makeText(context, "下载任务太多哦！请等待下载完成后再下载", Toast.LENGTH_SHORT).show();
            return false;
        }
        entities.put("" + game.getGameid(), game);
        // The receiver is registered before the notification is posted, so a tap can be handled as
        // soon as the notification appears.
        registerReceiver("" + game.getGameid());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_downloadingnotification);
        // 5 dp converted to pixels, used as top and bottom padding of the root view.
        int padding = ScreenUtils.dp2px(5f);
        remoteViews.setViewPadding(R.id.root,0,padding,0,padding);

        // explicit (package set): from Android 14 a mutable PendingIntent may not wrap an implicit intent
        Intent intent = new Intent().setPackage(context.getPackageName());
        intent.setAction("" + game.getGameid());
        intent.putExtra(EXTRA_BUTTON, EXTRA_BUTTON_LOGO);
        // The same Intent is reused for three views with different extras. Extras are ignored when
        // PendingIntents are matched, so the request codes 1, 2 and 10 keep them apart; with one
        // code, all three would resolve to a single PendingIntent. The action, the game id, keeps
        // different games apart even though their codes repeat.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, EXTRA_BUTTON_LOGO, intent, PendingIntent.FLAG_MUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.downloadingnotification_logo, pendingIntent);

        intent.putExtra(EXTRA_BUTTON, EXTRA_BUTTON_TEXT);
        pendingIntent = PendingIntent.getBroadcast(context, EXTRA_BUTTON_TEXT, intent, PendingIntent.FLAG_MUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.downloadingnotification_text, pendingIntent);

        intent.putExtra(EXTRA_BUTTON, EXTRA_BUTTON_ROOT);
        pendingIntent = PendingIntent.getBroadcast(context, EXTRA_BUTTON_ROOT, intent, PendingIntent.FLAG_MUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.root, pendingIntent);

        intent = new Intent().setPackage(context.getPackageName());
        // The request code is the game id, so each game gets its own content PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(context, game.getGameid(), intent, PendingIntent.FLAG_MUTABLE);
        // Fills in the game name, 0% and the cancel hint before the first post; this first call
        // also starts loading the icon.
        refreshRemoteViews("" + game.getGameid(), remoteViews, game.getGamename() + "下载中...", 0);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContent(remoteViews)
                .setContentIntent(pi)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(R.drawable.icon_1024)
                .build();
        // Assigning the field replaces every flag the builder set with FLAG_ONGOING_EVENT alone.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        remoteViewses.put("" + game.getGameid(), remoteViews);
        notifications.put("" + game.getGameid(), notification);
        // The int game id is the notification id, so notify and cancel for one game act on the
        // same notification.
        manager.notify(game.getGameid(), notification);
        return true;
    }

    /**
     * Changes only the given RemoteViews; nothing shows until the caller posts the notification
     * again. A null view set, as for a game that is not tracked, is ignored.
     */
    private void refreshRemoteViews(final String gameId, final RemoteViews remoteViews, String status, int progress) {
        if (remoteViews == null) {
            return;
        }
        // First call for a game: shows the app icon at once and fetches the game's icon on a new
        // thread, since network reads may not run on the main thread.
        if (times.get(gameId) == null) {
            times.put(gameId, 1);
            remoteViews.setImageViewResource(R.id.downloadingnotification_logo, R.drawable.icon_1024);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream inputStream = RequstUtils.getStream(entities.get(gameId).getIcon(), null);
                    if (inputStream != null) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            // The bitmap is set on the main thread, and it appears in the shade at
                            // the next notify, such as the next progress update.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    remoteViews.setImageViewBitmap(R.id.downloadingnotification_logo, bitmap);
                                }
                            });
                        }
                    }
                }
            }).start();
        }
        remoteViews.setTextViewText(R.id.downloadingnotification_title, status);
        // The progress shows as a whole percentage; for example, 42 is shown as 42%.
        remoteViews.setTextViewText(R.id.downloadingnotification_text, progress + "%");
        remoteViews.setTextViewText(R.id.downloadingnotification_content, "点击取消下载");
    }


    /**
     * For a game that is no longer tracked nothing changes: with no RemoteViews the refresh
     * returns at once, and with no entity nothing is posted.
     */
    public void updateNotification(String gameId, int progress, String status) {
        refreshRemoteViews(gameId, remoteViewses.get(gameId), status, progress);
        if (entities.get(gameId) != null) {
            manager.notify(entities.get(gameId).getGameid(), notifications.get(gameId));
        }
    }

    /**
     * Removing a missing key does nothing, so a second call for the same game only cancels a
     * notification that is already gone.
     */
    public void destroy(int gameId) {
        manager.cancel(gameId);
        times.remove("" + gameId);
        remoteViewses.remove("" + gameId);
        notifications.remove("" + gameId);
        entities.remove("" + gameId);
        BroadcastReceiver receiver = receivers.get("" + gameId);
        if (receiver != null) {
            try {
                // The receivers entry is dropped only when unregistering succeeds; if it throws,
                // the entry stays.
                context.unregisterReceiver(receiver);
                receivers.remove("" + gameId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // 动态注册的广播接收器
    private class ApkDownLoadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "ApkDownLoadReceiver-->onReceive");
            // The action carries the game id string, which is also the download request tag that
            // cancel matches.
            String gameId = intent.getAction();
            int type = intent.getIntExtra(EXTRA_BUTTON, 0);
            // A logo tap sends EXTRA_BUTTON_LOGO, which matches no case and does nothing. Text and
            // root taps both cancel the download and remove the notification.
            switch (type) {
                case EXTRA_BUTTON_TEXT:
                    ApkDownLoadManager.getInstance().cancel(gameId);
                    destroy(Integer.parseInt(gameId));
                    break;
                case EXTRA_BUTTON_ROOT:
                    ApkDownLoadManager.getInstance().cancel(gameId);
                    destroy(Integer.parseInt(gameId));
                    break;
            }
        }

    }

    private void registerReceiver(String action) {
        ApkDownLoadReceiver receiver = new ApkDownLoadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        // When AppUtil.isAndroid14 is true, the receiver is registered as not exported, so only
        // broadcasts from this app, such as the package-bound PendingIntents above, reach it.
        if (AppUtil.isAndroid14()) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
        // Keyed by action, which is the game id, so destroy can find this receiver and unregister
        // it.
        receivers.put(action, receiver);
    }


}
