/*
 * Converts a video file into a GIF and saves it to the public DCIM folder, showing a progress
 * dialog during the conversion. onCreate looks up the views, shows the dialog, reads the video
 * path from the launching Intent and schedules the export one second later. The FFmpegHelper
 * listener updates the dialog and finishes the activity on success. The dialog's cancel listener
 * and onDestroy both release the shared FFmpegHelper instance.
 */
package com.huawei.hms.videoeditor.ui.mediaexport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.videoeditor.MediaManager;
import com.huawei.hms.videoeditor.event.AeCloseEvent;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditorkit.sdkdemo.R;
import com.briretra.baselibrary.utils.FileUtils;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.baselibrary.views.RectangleProgressDialog;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.pelberix.rxffmpeg.helper.FFmpegHelper;
import com.pelberix.rxffmpeg.listener.MyFFmpegListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Date;

public class GifExportActivity extends BaseActivity {

    /**
     * Extra key that start writes and initData reads back as mVideoPath.
     */
    public static final String INTENT_VIDEO_PATH = "intent_video_path";

    private ImageView mBackView;

    private RectangleProgressDialog mProgressDialog;

    private String mVideoPath = "";
    private FrameLayout mContainer;
    /**
     * Kept so onDestroy can remove the pending export if the activity closes before the delay runs
     * out.
     */
    private Runnable mExportRunnable;

    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, GifExportActivity.class);
        intent.putExtra(INTENT_VIDEO_PATH, videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_gif);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mBackView = findViewById(R.id.iv_back);
        mContainer = findViewById(R.id.fragment_container);
    }

    private void initData() {
        showProgressDialog();
        mVideoPath = getIntent().getStringExtra(INTENT_VIDEO_PATH);
        // The export starts 1000 ms after the progress dialog is shown; leaving within that second
        // means it never starts.
        mContainer.postDelayed(mExportRunnable = new Runnable() {
            @Override
            public void run() {
                exportGif();
            }
        }, 1000);
    }

    private void exportGif() {
        // The output folder is a fixed subfolder of the public DCIM directory.
        String videoDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "LuPingDaShi";
        File dir = new File(videoDir);
        // FileUtils.checkPath is called only when the path is missing or is not a directory.
        if (!(dir.exists() && dir.isDirectory())) {
            FileUtils.checkPath(dir, false);
        }
        // The pattern gives a 24-hour timestamp to the second, so two exports in the same second
        // get the same file name.
        CharSequence activeTime = DateFormat.format("yyyyMMdd_kkmmss", new Date());
        String exportPath = videoDir + File.separator + "LPDS_GIF_" + activeTime + ".gif";

        String frameRate = "10";
        String gifSize = "480x884";
        // The input path, output path, frame rate "10" and size "480x884" are passed to mp42Gif as
        // strings; results arrive through the listener callbacks below.
        FFmpegHelper.getInstance().mp42Gif(mVideoPath, exportPath, frameRate, gifSize, new MyFFmpegListener() {
            @Override
            public void onFinish() {
                super.onFinish();
                mProgressDialog.dismiss();
                // Broadcasts a media scan for the new GIF so it shows up in the gallery.
                GifExportActivity.updatePhotoMedia(GifExportActivity.this, new File(exportPath));
                // The close steps are posted to the main looper, so the listener call, toast and
                // finish run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The close listener is optional, so it is called only when MediaManager
                        // holds one.
                        if (MediaManager.getInstance().getOnExportActCloseListener() != null) {
                            MediaManager.getInstance().getOnExportActCloseListener().onClose();
                        }
                        EventBus.getDefault().post(new AeCloseEvent());
                        ToastUtils.toastLong(GifExportActivity.this, "GIF图片已合成，请到手机相册查看");
                        finish();

                    }
                });
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                super.onProgress(progress, progressTime);
                Log.e("lzr", "gif,进度：" + progress);
                // The progress value from FFmpeg is passed straight to the dialog.
                mProgressDialog.setProgress(progress);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                new File(mVideoPath).delete();
                ToastUtils.toastShort(GifExportActivity.this, "GIF生成任务取消");
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                new File(mVideoPath).delete();
                ToastUtils.toastShort(GifExportActivity.this, "GIF生成失败");
                mProgressDialog.dismiss();
            }
        });
    }

    private void initEvent() {
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the media scanner action with a file Uri for the given file, so the system media index
     * picks it up.
     */
    public static void updatePhotoMedia(Context context, File file) {
        //最后通知图库更新
        Intent scannerIntent = new Intent();
        scannerIntent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scannerIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scannerIntent);
    }

    private void showProgressDialog() {
        int height = ScreenUtils.getScaleValue(328);
        // The dialog is a square with both sides scaled from 328 and is cancelable; cancelling it
        // releases FFmpegHelper, which stops the running conversion.
        mProgressDialog = SysAlertDialog.showRectangleProgressDialog(
                GifExportActivity.this,
                "GIF导出相册中，请稍等...",
                ScreenUtils.getScaleValue(328),
                height,
                true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        FFmpegHelper.getInstance().release();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops a delayed export from running after destroy, and release
        // frees any conversion that is still in progress.
        mContainer.removeCallbacks(mExportRunnable);
        FFmpegHelper.getInstance().release();
    }
}
