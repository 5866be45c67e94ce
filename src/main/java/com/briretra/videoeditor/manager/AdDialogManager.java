/*
 * Shows the confirm dialogs used by merchant ad downloads: one asks whether to cancel a running
 * download, the other whether to start one. The confirm button calls back into the caller's
 * MerchantAdFragment, which owns the download itself.
 */
package com.briretra.videoeditor.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.briretra.advert.entity.MerchantAdEntity;
import com.briretra.advert.fragment.MerchantAdFragment;
import com.briretra.videoeditor.ui.dialog.DownloadDialog;
import com.briretra.videoeditor.utils.ApkUtil;

import java.io.File;

public class AdDialogManager {

    /**
     * The confirm button hands the same apkFile back to fragment.cancelDownload, so the caller
     * must pass the file that the running download writes to.
     */
    public static void showCancelDownloadDialog(Context context,File apkFile,MerchantAdFragment fragment){
        DownloadDialog downloadDialog = new DownloadDialog(
                context,
                "安装包正在下载中，是否取消下载？",
                "不了",
                "取消下载",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.cancelDownload(apkFile);
                    }
                });
        downloadDialog.show();
    }

    public static void showDownloadDialog(Context context, MerchantAdEntity data, File apkfile, MerchantAdFragment fragment){
        DownloadDialog downloadDialog = new DownloadDialog(
                context,
                "是否下载应用？",
                "不了",
                "开始下载",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean b = true;
                        // The permission check runs only when context is an Activity; for any
                        // other Context b stays true and the download starts without it. When the
                        // check returns false the click ends and nothing is downloaded.
                        if (context instanceof Activity) {
                            b = ApkUtil.checkPermissions(
                                    15,
                                    (Activity) context,
                                    true,
                                    0x407);
                        }
                        if (!b){
                            return;
                        }
                        fragment.startDownload(context, data,apkfile);
                    }
                });
        downloadDialog.show();
    }

}
