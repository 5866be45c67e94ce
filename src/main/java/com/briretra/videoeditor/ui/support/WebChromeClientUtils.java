/*
 * Builds a WebChromeClient that drives an optional progress bar and answers a page's file input by
 * launching the system content chooser. onActivityResult then delivers the picked URI to whichever
 * callback is pending. The callback waits in a static field between those two calls, so only one
 * pick can be outstanding, and a new request first answers the old one with null. On Marshmallow
 * and later, storage permission is checked before the chooser opens; without it a dialog asks for
 * the permission instead.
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.huawei.hms.videoeditor.utils.AppUtil;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.videoeditor.manager.PermissionManager;

/**
 * The android.webkit twin of WebCusChromeClientUtils (Tencent X5): the same progress bar and file
 * chooser handling for a plain WebView. Static fields hold at most one pending chooser callback
 * per API path; the hosting activity must forward its results to onActivityResult here.
 */
public class WebChromeClientUtils {
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results with any
     * other code, so the host must forward the request code unchanged.
     */
    public final static int FILECHOOSER_RESULTCODE = 8083;
    /**
     * Pending callback of the Lollipop-and-later path, set when the chooser opens and cleared once
     * answered.
     */
    private static ValueCallback<Uri[]> mUploadMessageAboveL;
    /**
     * Pending callback of the older openFileChooser path, handled the same way but with a single
     * URI.
     */
    private static ValueCallback<Uri> mUploadMessage;

    /**
     * mProgressBar may be null; progress updates are then ignored.
     */
    public static WebChromeClient getFileChromeClient(final Activity activity, final ProgressBar mProgressBar) {

        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (mProgressBar == null) {
                    return;
                }
                // Progress runs from 0 to 100: the bar is hidden only at 100 and is shown with the
                // value otherwise, so a new load shows it again.
                if (i == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(i);
                }
            }

            // Called by the system WebView before Lollipop (not part of the public API, so no
            // @Override). All overloads funnel into the three-argument one.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, null, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // A still-pending callback is answered with null first, so the page's earlier file
                // input is released before the new one takes its place.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;
                startChooser(activity);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mUploadMessageAboveL != null) {
                    mUploadMessageAboveL.onReceiveValue(null);
                }
                mUploadMessageAboveL = filePathCallback;
                // Without storage permission only the permission dialog is shown; the
                // callback is dropped and not kept for later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionManager.isHasStoragePer(activity)) {
                        showRequestDialog(activity);
                        mUploadMessageAboveL = null;
                        // Returning false tells the WebView that no chooser is being shown for
                        // this request.
                        return false;
                    }
                }
                startChooser(activity);
                // Returning true tells the WebView the callback will be answered later, from
                // onActivityResult.
                return true;
            }
        };
    }

    private static void startChooser(Activity activity) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Every MIME type is offered, whatever the page asks for.
        i.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * 提示用户打开特定权限的弹窗
     */
    private static void showRequestDialog(final Activity activity) {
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
                        // Runtime permission requests exist only from Marshmallow on; before that,
                        // storage access is granted at install.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Newer releases replace the storage permissions with per-media read
                            // permissions, so the requested set depends on the release.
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

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE) {
            return;
        }
        Uri result = null;
        // A cancelled chooser, or a result without an intent, leaves result null.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }
        // The older path is checked first; it gets Uri.EMPTY rather than null when nothing was
        // picked.
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(result != null ? result : Uri.EMPTY);
            mUploadMessage = null;
        } else if (null != mUploadMessageAboveL) {
            // When something was picked, the intent is read again for several picks; otherwise an
            // empty array ends the request.
            if (result != null) {
                onActivityResultAboveL(intent);
            } else {
                mUploadMessageAboveL.onReceiveValue(new Uri[]{});
            }
            // Cleared after answering, so a later result with the same code is not delivered
            // twice.
            mUploadMessageAboveL = null;
        }
    }

    /**
     * Called with a non-null intent. With several picks the ClipData items are used; a non-null
     * data string replaces them with that single URI.
     */
    private static void onActivityResultAboveL(Intent intent) {
        Uri[] etdata = null;
        String dataString = intent.getDataString();
        ClipData clipData = intent.getClipData();
        if (clipData != null) {
            // Each picked item's URI goes into the array in the chooser's order.
            etdata = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
                etdata[i] = clipData.getItemAt(i).getUri();
            }
        }
        if (dataString != null) {
            etdata = new Uri[]{Uri.parse(dataString)};
        }
        mUploadMessageAboveL.onReceiveValue(etdata);
        mUploadMessageAboveL = null;
    }
}
