/*
 * Runs game APK downloads as a started service: each start command carries an FGame in its extras,
 * which is handed to ApkDownLoadManager. The callback turns download events into notification
 * updates through ApkDownLoadNotificationManager. It shows a toast when the response arrives,
 * starts installing the finished file, and removes the notification on success or failure.
 */
package com.briretra.videoeditor.data.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.videoeditor.data.entity.FGame;
import com.briretra.videoeditor.utils.ApkUtil;

import java.io.File;

public class ApkDownLoadService extends Service {
    private final String tag = getClass().getSimpleName();
    /**
     * Bound to the thread that creates the service, its main thread, so sending a message lets a
     * callback on OkHttp's worker thread show a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Toast.makeText(AppManager.getInstance().getContext(), "开始下载，请在通知栏查看进度", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private int progress = 0;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // a sticky restart after the process was killed brings no intent
        if (intent == null || intent.getExtras() == null) {
            return START_STICKY;
        }
        Bundle bundle = intent.getExtras();
        // The FGame travels as a Serializable under the key "FGame"; if that entry is missing,
        // this yields null.
        FGame fGame = (FGame) bundle.getSerializable("FGame");
        download(fGame);
        return START_STICKY;
    }

    private void download(final FGame fGame) {
        ApkDownLoadManager.getInstance().downLoadFile(fGame, new ReqProgressCallBack() {
            @Override
            public void onDownLoadStart(FGame fGame, File apkFile) {
                // Message 0 is the only one the handler acts on.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgressUpdate(final FGame fGame, float progress) {
                Log.i(tag, "onProgressUpdate-->" + fGame.getGamename());
                // The 0 to 1 ratio becomes a whole percentage; for example, 0.25 gives 25.
                ApkDownLoadNotificationManager.getInstance().updateNotification("" + fGame.getGameid(), (int) (progress * 100), fGame.getGamename() + "下载中...");
            }

            @Override
            public void onDownLoadSuccess(FGame fGame, File apkFile) {
                ApkDownLoadNotificationManager.getInstance().updateNotification("" + fGame.getGameid(), 100, ApkDownLoadNotificationManager.STATUS_SUCCESS);
                // Installation starts after the notification shows 100% and the success text, and
                // before destroy removes that notification.
                ApkUtil.installApp(AppManager.getInstance().getContext(), apkFile.getPath());
                Log.e(tag, "onDownLoadSuccess");
                ApkDownLoadNotificationManager.getInstance().destroy(fGame.getGameid());
            }

            @Override
            public void onDownLoadFail(FGame fGame, String error, File apkFile) {
                if (apkFile != null) {
                    // Deletes the partial file, so the next attempt does not find it and report
                    // success without downloading.
                    apkFile.delete();
                }
                ApkDownLoadNotificationManager.getInstance().destroy(fGame.getGameid());
            }
        });

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
