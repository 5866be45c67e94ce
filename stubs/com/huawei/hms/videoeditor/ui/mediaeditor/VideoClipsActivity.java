// Stand-in for the HMS video editor UI kit's VideoClipsActivity (kit and editor engine not available here).
// Plain stand-in, no engine: previews the clips, "存草稿" saves a draft through HVEProjectManager, and
// "导出" offers the app's export menu (MediaManager.chooseExportType): the video row copies the
// current clip unchanged into the export folder and hands the file to the app's export hooks
// (the IEditCallBack the app registers in EditCallbackManager, MediaManager.OnVideoExportListener,
// ExportEndEvent); the GIF row goes to GifExportActivity. "片头" asks the app for a header
// (IEditCallBack.onSelectHeader).
// Views are built in code; no kit resources.
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.MediaManager;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.event.ExportEndEvent;
import com.huawei.hms.videoeditor.manager.EditCallbackManager;
import com.huawei.hms.videoeditor.manager.IEditCallBack;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.common.StubViews;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaexport.GifExportActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extras read: "clipsViewType" (1 = the "select_result" ArrayList&lt;MediaData&gt;, 3 = the draft
 * "projectId") and "extra_full_screen". "extra_from_self_music" and "extra_from_self_mode" are
 * accepted but unused: there is no engine to mix music. MediaManager.isExportVideo() makes the
 * screen export right away and clears the flag.
 */
public class VideoClipsActivity extends BaseActivity {

    public static final int VIEW_TYPE_SELECT = 1;
    public static final int VIEW_TYPE_DRAFT = 3;

    /**
     * exportType for a finished video in IEditCallBack.onExport.
     */
    private static final int EXPORT_TYPE_VIDEO = -1;

    private static final long IMAGE_DURATION = 3_000;

    /**
     * Request code of the header picker (IEditCallBack.onSelectHeader).
     */
    private static final int REQUEST_HEADER = 1;

    private final ArrayList<MediaData> mClips = new ArrayList<>();
    private int mCurrent;

    /**
     * Null until the clips are saved as a draft or when opened from one.
     */
    private String mProjectId;
    private String mProjectName;

    /**
     * The header (opening clip) picked through the app, or null.
     */
    private String mHeaderPath;

    private VideoView mVideoView;
    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mInfoView;
    private ProgressDialog mProgressDialog;

    private boolean isWorking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("extra_full_screen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initClips();
        if (mClips.isEmpty()) {
            MediaManager.getInstance().setExportVideo(false);
            Toast.makeText(this, "素材不存在或已被删除", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(buildContentView());
        showClip(0);
        if (MediaManager.getInstance().isExportVideo()) {
            MediaManager.getInstance().setExportVideo(false);
            export();
        }
    }

    private void initClips() {
        if (getIntent().getIntExtra("clipsViewType", VIEW_TYPE_SELECT) == VIEW_TYPE_DRAFT) {
            HVEProject project = HVEProjectManager.getProject(getIntent().getStringExtra("projectId"));
            if (project == null) {
                return;
            }
            mProjectId = project.getProjectId();
            mProjectName = project.getName();
            for (String path : project.getClipPaths()) {
                MediaData data = fromPath(path);
                if (data != null) {
                    mClips.add(data);
                }
            }
        } else {
            ArrayList<MediaData> list = getIntent().getParcelableArrayListExtra("select_result");
            if (list == null) {
                return;
            }
            for (MediaData data : list) {
                if (data != null && !TextUtils.isEmpty(data.getPath()) && new File(data.getPath()).exists()) {
                    mClips.add(data);
                }
            }
        }
    }

    private View buildContentView() {
        mTitleView = newText("", 16);
        mTitleView.setSingleLine(true);
        LinearLayout root = StubViews.page(this, mTitleView);
        LinearLayout titleBar = StubViews.titleBar(root);
        TextView header = newText("片头", 16);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCallbackManager.getInstance().getEditCallBack().onSelectHeader(VideoClipsActivity.this, REQUEST_HEADER, mHeaderPath);
            }
        });
        titleBar.addView(header);
        TextView save = newText("存草稿", 16);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
            }
        });
        titleBar.addView(save);
        TextView export = newText("导出", 16);
        export.setTextColor(Color.parseColor("#9327f5"));
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseExportType();
            }
        });
        titleBar.addView(export);

        FrameLayout preview = new FrameLayout(this);
        mVideoView = new VideoView(this);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VideoClipsActivity.this, "该视频暂不支持预览", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        preview.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mInfoView = newText("", 13);
        mInfoView.setGravity(Gravity.CENTER);
        root.addView(mInfoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (mClips.size() > 1) {
            HorizontalScrollView scrollView = new HorizontalScrollView(this);
            LinearLayout clipBar = new LinearLayout(this);
            clipBar.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < mClips.size(); i++) {
                final int index = i;
                TextView item = newText("片段" + (i + 1), 14);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showClip(index);
                    }
                });
                clipBar.addView(item);
            }
            scrollView.addView(clipBar);
            root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private void showClip(int index) {
        mCurrent = index;
        MediaData clip = mClips.get(index);
        mTitleView.setText(mProjectName != null ? mProjectName : clip.getName());
        String kind = clip.getType() == 1 ? "视频" : "图片";
        mInfoView.setText("片段 " + (index + 1) + "/" + mClips.size() + "  " + kind + "  "
                + formatDuration(clip.getDuration())
                + (TextUtils.isEmpty(mHeaderPath) ? "" : "  片头 " + new File(mHeaderPath).getName()));
        if (clip.getType() == 1) {
            mImageView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setVideoPath(clip.getPath());
            mVideoView.start();
        } else {
            mVideoView.stopPlayback();
            mVideoView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(clip.getPath()).into(mImageView);
        }
    }

    /**
     * Saves every clip into one draft (a new one, or the one this screen was opened from), then
     * tells the app through OnEditVideoListener.onSaveDraft and closes.
     */
    private void saveDraft() {
        if (isWorking) {
            return;
        }
        isWorking = true;
        final List<String> paths = new ArrayList<>();
        long duration = 0;
        for (MediaData clip : mClips) {
            paths.add(clip.getPath());
            duration += clip.getDuration();
        }
        final long totalDuration = duration;
        final String name = mProjectName != null ? mProjectName
                : "草稿" + DateFormat.format("yyyyMMdd_kkmmss", new Date());
        showProgress("正在保存草稿…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HVEProject project = HVEProjectManager.saveProject(mProjectId, name, paths, totalDuration);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        isWorking = false;
                        if (project == null) {
                            Toast.makeText(VideoClipsActivity.this, "草稿保存失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mProjectId = project.getProjectId();
                        mProjectName = project.getName();
                        if (MediaManager.getInstance().getOnEditVideoListener() != null) {
                            MediaManager.getInstance().getOnEditVideoListener().onSaveDraft();
                        }
                        Toast.makeText(VideoClipsActivity.this, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * The app's export menu: "合成 视频" exports as below; "导出 GIF" (offered for a video clip)
     * renders the clip into the export folder's Temp and hands that copy to GifExportActivity,
     * which deletes it when the GIF fails.
     */
    private void chooseExportType() {
        final MediaData clip = mClips.get(mCurrent);
        MediaManager.getInstance().chooseExportType(this, clip.getType() == 1, new MediaManager.OnExportTypeListener() {
            @Override
            public void onMixVideo() {
                export();
            }

            @Override
            public void onExAudio(Context context, String videoPath) {
            }

            @Override
            public void onExportGif() {
                exportGif(clip);
            }
        });
    }

    private void exportGif(MediaData clip) {
        String exportDir = VideoEditorApplication.getInstance().getExportDir();
        if (isWorking || TextUtils.isEmpty(exportDir)) {
            return;
        }
        // The Temp file handed to GifExportActivity is a byte-for-byte copy of the clip's source
        // file, so no edits are in it, unlike the kit, which renders the edited clip through its
        // engine.
        final File src = new File(clip.getPath());
        final File temp = new File(exportDir, "Temp" + File.separator + "gif_"
                + DateFormat.format("yyyyMMdd_kkmmss", new Date()) + ".mp4");
        isWorking = true;
        showProgress("正在导出…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = copyFile(src, temp);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        isWorking = false;
                        if (success) {
                            GifExportActivity.start(VideoClipsActivity.this, temp.getAbsolutePath());
                        } else {
                            temp.delete();
                            Toast.makeText(VideoClipsActivity.this, "导出失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The "engine": the current clip is copied unchanged to
     * &lt;exportDir&gt;/&lt;clip name&gt;_&lt;yyyyMMdd_kkmmss&gt;.&lt;clip extension&gt;.
     */
    private void export() {
        if (isWorking) {
            return;
        }
        String exportDir = VideoEditorApplication.getInstance().getExportDir();
        if (TextUtils.isEmpty(exportDir)) {
            Toast.makeText(this, "导出失败，导出目录未设置", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the clip on screen is exported: the other clips in mClips and the header are left
        // out, whereas the kit's editor exports the whole edited timeline through its engine.
        final MediaData clip = mClips.get(mCurrent);
        final File src = new File(clip.getPath());
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : (clip.getType() == 1 ? ".mp4" : ".jpg");
        final File dst = new File(exportDir, base + "_" + DateFormat.format("yyyyMMdd_kkmmss", new Date()) + ext);
        isWorking = true;
        showProgress("正在导出…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = copyFile(src, dst);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onExportEnd(clip, dst, success);
                    }
                });
            }
        }).start();
    }

    private void onExportEnd(MediaData clip, File dst, boolean success) {
        dismissProgress();
        isWorking = false;
        ExportEndEvent event = new ExportEndEvent();
        event.success = success;
        EventBus.getDefault().post(event);
        if (!success) {
            dst.delete();
            Toast.makeText(this, "导出失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = dst.getAbsolutePath();
        IEditCallBack editCallBack = EditCallbackManager.getInstance().getEditCallBack();
        if (editCallBack != null) {
            editCallBack.onExport(this, path, clip.getWidth(), clip.getHeight(), EXPORT_TYPE_VIDEO,
                    (int) clip.getDuration());
        }
        MediaManager.OnVideoExportListener listener = MediaManager.getInstance().getOnVideoExportListener();
        if (listener != null) {
            listener.onExportCompleted(path);
        }
        finish();
    }

    /**
     * The app's header picker returns RESULT_OK with the downloaded header's path; there is no
     * engine to put it in front of the clips, so it is kept and shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HEADER && resultCode == RESULT_OK && data != null) {
            mHeaderPath = data.getStringExtra("intent_extra_scene_path");
            showClip(mCurrent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }

    private void showProgress(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Rebuilds a draft clip from its file. Returns null when the file is gone or is neither a
     * video nor an image.
     */
    private static MediaData fromPath(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        MediaData data = new MediaData();
        data.setDirName(file.getParentFile().getName());
        data.setName(file.getName());
        data.setPath(path);
        data.setUri(Uri.fromFile(file));
        data.setSize(file.length());
        data.setAddTime(file.lastModified());
        data.setDownSamplingState(1);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            if ("yes".equals(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                data.setType(1);
                data.setMimeType(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
                data.setDuration(Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                data.setWidth(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                data.setHeight(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                return data;
            }
        } catch (Exception ignore) {
        } finally {
            try {
                mmr.release();
            } catch (Exception ignore) {
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        data.setType(0);
        data.setMimeType(options.outMimeType);
        data.setDuration(IMAGE_DURATION);
        data.setWidth(options.outWidth);
        data.setHeight(options.outHeight);
        return data;
    }

    private static boolean copyFile(File src, File dst) {
        File dir = dst.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private TextView newText(String text, int sp) {
        return StubViews.text(this, text, sp);
    }

    private int dp(int value) {
        return StubViews.dp(this, value);
    }

    private static String formatDuration(long ms) {
        return StubViews.duration(ms);
    }
}
