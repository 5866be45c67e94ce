/*
 * Builds a WebChromeClient for the smtt WebView that drives a progress bar and answers page
 * file-upload requests with the system content chooser. Pending upload callbacks live in two
 * static fields shared by every client built here. So only one request of each kind is tracked,
 * and a new request answers the older one with null. The host Activity must pass the chooser's
 * result in through onActivityResult, which delivers it to the pending callback and clears it.
 */
package com.briretra.videoeditor.ui.support;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import com.huawei.hms.videoeditor.utils.AppUtil;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.videoeditor.manager.PermissionManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebCusChromeClientUtils {
    /**
     * Used as the startActivityForResult request code; onActivityResult ignores every other code.
     */
    public final static int FILECHOOSER_RESULTCODE = 8083;
    private static ValueCallback<Uri[]> mUploadMessageAboveL;
    private static ValueCallback<Uri> mUploadMessage;

    public static WebChromeClient getFileChromeClient(final Activity activity, final ProgressBar mProgressBar) {

        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // At 100 the bar is hidden, and any lower value shows it again, so a new page load
                // re-displays it.
                if (mProgressBar == null) {
                    return;
                }
                if (i == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(i);
                }

            }
            // Both shorter overloads forward to the three-argument one. All of them ignore
            // acceptType and capture and offer every MIME type.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg,null,null);
            }
            public void openFileChooser( ValueCallback valueCallback, String acceptType){
                openFileChooser(valueCallback,acceptType,null);

            }
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (mUploadMessage != null) {
                    // An older callback still waiting is answered with null, so it is not left
                    // unanswered, and is then replaced.
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mUploadMessageAboveL != null) {
                    mUploadMessageAboveL.onReceiveValue(null);
                }
                mUploadMessageAboveL = filePathCallback;
                // Without storage permission on M and later, only the permission dialog is shown
                // and no chooser opens. The callback is answered with null at once and not kept.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionManager.isHasStoragePer(activity)) {
                        showRequestDialog(activity);
                        mUploadMessageAboveL = null;
                        filePathCallback.onReceiveValue(null);
                        return true;
                    }
                }
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                return true;
            }
        };
    }


    /**
     * 提示用户打开特定权限的弹窗
     */
    private static void showRequestDialog(final Activity activity) {
        // Only the allow button acts: it requests the permission set for the platform with request
        // code 1020, and that result is not handled here. Nothing reopens the chooser after a
        // grant, since the page's request was already answered with null.
        SysAlertDialog.createAlertDialog(
                activity,
                "图片和文件需要的权限",
                "为了您能够正常地使用发送文件功能，需要您授权我们获取存储权限<br/>拒绝后将无法显示图片和文件<br/><br/><font color=\"#ff0000\" size=\"9\">如果您勾选过“拒绝并不在询问”则需要您自己手动去权限中心给与相应权限</font>",
                "拒绝",
                null,
                "去允许",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The AppUtil.isAndroid14 branch adds READ_MEDIA_VISUAL_USER_SELECTED
                            // to the three media permissions, while the oldest branch asks for the
                            // legacy storage pair.
                            if (AppUtil.isAndroid14()) {
                                activity.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, 1020);
                            } else if (AppUtil.isAndroid13()) {
                                activity.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES}, 1020);
                            } else {
                                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1020);
                            }
                        }
                    }
                },
                false,
                null
        ).show();
    }

    public static void onActivityResult(Activity activity,int requestCode, int resultCode, Intent intent) {
        // The single-Uri callback is served first. When both are pending, the array callback stays
        // stored and gets no answer from this call.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null != mUploadMessage) {
                Uri result = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                // A cancelled chooser or a missing Intent gives Uri.EMPTY, not null, to the
                // single-Uri callback.
                if (result != null) {
                    mUploadMessage.onReceiveValue(result);
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                }
                mUploadMessage = null;
            } else if (null != mUploadMessageAboveL) {
                Uri result = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                // Success is judged by getData() alone. A result whose picks are only in ClipData
                // is answered with an empty array, meaning nothing was chosen.
                if (result != null) {
                    onActivityResultAboveL(intent);
                } else {
                    mUploadMessageAboveL.onReceiveValue(new Uri[]{});
                }
                mUploadMessageAboveL = null;
            }
        }
    }

    /**
     * mUploadMessageAboveL must be non-null on entry, since it is answered without a check.
     * ClipData items fill the array first, but a non-null data string then replaces it, so a
     * three-item clip plus a data string yields a one-element array. With neither, the callback
     * receives null.
     */
    public static void onActivityResultAboveL(Intent intent) {
        Uri[] etdata = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                etdata = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    etdata[i] = item.getUri();
                }
            }
            if (dataString != null) {
                etdata = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadMessageAboveL.onReceiveValue(etdata);
        mUploadMessageAboveL = null;
    }
}
