/*
 * Downloads an app update package through the system DownloadManager. startUpdateService puts a
 * ForcedUpdateEntity into an intent and starts the service; onHandleIntent reads it back and calls
 * startDownload. startDownload deletes any earlier copy of the same file, then queues the package
 * URL. The download id is saved in DownLoadPreference. Only the first entry of the entity's data
 * list is used.
 */
package com.briretra.videoeditor.framework;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.briretra.baselibrary.framework.BaseIntentService;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.videoeditor.data.modle.entity.ForcedUpdateEntity;
import com.briretra.videoeditor.data.sharedPreference.DownLoadPreference;
import com.briretra.videoeditor.utils.ToastHelper;

import java.io.File;

public class UpdateService extends BaseIntentService {
    private static final String TAG = UpdateService.class.getSimpleName();

    private DownloadManager dm;
    private ForcedUpdateEntity entity;

    public UpdateService() {
        super(TAG);
    }

    /**
     * Uses the context from AppManager, so no Activity is needed. A failed startService is only
     * logged, and the downloading toast shows either way.
     */
    public static void startUpdateService(ForcedUpdateEntity entity) {
        Context context = AppManager.getInstance().getContext();
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("entity", entity);

        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastHelper.s("正在下载...");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The "entity" key must match the one used in startUpdateService.
        entity = (ForcedUpdateEntity) intent.getSerializableExtra("entity");
        startDownload();
    }

    private void startDownload(){
        //文件名格式: JJDS_版本号_构建号.apk
        Log.d(TAG, "startDownload: ");
        // Version string and build number form the name, e.g. version 2.1 and build 35 give
        // JJDS_2.1_35.apk in public Downloads. This must equal the destination name below so the
        // old copy is the one removed.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()+File.separator+"JJDS_"+ entity.getData().get(0).getVersion_str()+"_"+ entity.getData().get(0).getBuild() +".apk";
        boolean isDelete =deleteFile(path);
        Log.d(TAG, "startDownload: path = "+ path);
        Log.d(TAG, "startDownload: deleteFile = "+isDelete);
        dm = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(entity.getData().get(0).getUpdate_url()));
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "JJDS_"+ entity.getData().get(0).getVersion_str()+"_"+ entity.getData().get(0).getBuild() +".apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//下载中及完成后都显示在通知栏里面。
        request.setTitle("剪辑大师"+ entity.getData().get(0).getVersion_str());
        DownLoadPreference.save(dm.enqueue(request));
    }
    /**
     * Overrides Context.deleteFile to take a full path rather than a private file name. Returns
     * false when the file is absent or the delete fails.
     */
    @Override
    public boolean deleteFile(String fileName) {
        Log.d(TAG, "deleteFile/path=" + fileName);

        File file = new File(fileName);
        boolean flag = false;
        if (file.exists()) {
            try {
                flag = file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return flag;
    }
}
