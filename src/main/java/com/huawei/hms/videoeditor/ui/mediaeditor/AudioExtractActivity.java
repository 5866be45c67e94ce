/*
 * Plays a chosen video with ExoPlayer and extracts its audio track to a timestamped AAC file
 * through an FFmpeg helper. It then swaps to a result panel where that file can be played,
 * scrubbed, renamed, saved to the public Music folder or deleted. The temporary path in
 * mTargetPath links these steps: extractAudio sets it, and playback, seeking, saving and deleting
 * all read it. The AudioPlayer is created only after an extraction succeeds, and it reports back
 * through mHandler messages that drive the seek bar, the time label and the play icon. onDestroy
 * releases the video player, drops pending handler work and destroys any interstitial ad manager.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.huawei.hms.videoeditor.MediaManager;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.manager.AdCallbackManager;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.utils.AudioPlayer;
import com.huawei.hms.videoeditor.utils.Utils;
import com.huawei.hms.videoeditorkit.sdkdemo.R;
import com.briretra.advert.InterstitialAdManager;
import com.briretra.advert.interfase.IAdManager;
import com.briretra.baselibrary.utils.FileUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.pelberix.rxffmpeg.helper.FFmpegHelper;
import com.pelberix.rxffmpeg.listener.MyFFmpegListener;
import com.pelberix.rxffmpeg.utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 音频提取
 */
public class AudioExtractActivity extends BaseActivity {

    /**
     * White SRC_ATOP filter for the play/pause icon: it keeps the drawable's alpha and paints
     * every visible pixel white.
     */
    private PorterDuffColorFilter mColorFilter;

    private ImageView mBackView;

    // 视频显示界面
    private LinearLayout mVideoLayout;
    private PlayerView mPlayerView;
    private TextView mAudioExtract;

    // 提取的音频显示界面
    private LinearLayout mResultLayout;
    private LinearLayout mRenameLayout;
    private TextView mAudioName;
    private ImageView mAudioPlayOrPauseView;
    private SeekBar mPlayProgress;
    private TextView mPlayTime;
    private LinearLayout mDeleteLayout;
    private TextView mSaveAudio;

    /**
     * Built in initViews on the UI thread, so its callback and every delayed runnable posted to it
     * run there; AudioPlayer receives it to post its play events.
     */
    private Handler mHandler;

    /**
     * Filled from the launch intent in initDatas; the empty default is what remains if no path was
     * passed.
     */
    private String mVideoPath = "";
    /**
     * Temp output file of the last extraction, under the export dir's Temp folder; null until
     * extractAudio runs.
     */
    private String mTargetPath;

    private AudioPlayer mAudioPlayer;
    /**
     * Set by startPlay and seekPlay, cleared by stopPlay and playComplete; handleMessage ignores
     * position updates while it is false.
     */
    private boolean isAudioPlaying = false;
    /**
     * Extracted audio length in ms; it is both the seek bar maximum and the time label shown while
     * idle.
     */
    private long mTotalTime = 0L;

    private SimpleExoPlayer mPlayer;

    private InterstitialAdManager mInterstitialAdManager;

    /**
     * Generated extraction file name, shown as the initial audio name in the result panel.
     */
    private String mFileName;

    /**
     * Passes the video path under "intent_type_path", the key initDatas reads back.
     */
    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, AudioExtractActivity.class);
        intent.putExtra("intent_type_path", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the path must be read before initVideoPlayer parses it, and views must be
        // bound before the player attaches to mPlayerView and before listeners are set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_extract);
        initDatas();
        initViews();
        initVideoPlayer();
        initEvent();
    }

    private void initDatas() {
        mVideoPath = getIntent().getStringExtra("intent_type_path");
        mColorFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Millisecond thresholds for toTime: one hour is 3,600,000 and eight hours is 28,800,000, both
     * within int range before widening to long.
     */
    private final long one_hour = 1000 * 60 * 60;
    private final long eight_hour = 1000 * 60 * 60 * 8;

    private void initViews() {
        mBackView = findViewById(R.id.iv_back);

        mVideoLayout = findViewById(R.id.ex_video_layout);
        mPlayerView = findViewById(R.id.video_view);
        mAudioExtract = findViewById(R.id.tv_get_music);

        mResultLayout = findViewById(R.id.ex_audio_layout);
        mRenameLayout = findViewById(R.id.ex_audio_rename_layout);
        mAudioName = findViewById(R.id.ex_audio_name);
        mAudioPlayOrPauseView = findViewById(R.id.ex_play);
        mPlayProgress = findViewById(R.id.ex_play_progress);
        mPlayTime = findViewById(R.id.ex_play_time);
        mSaveAudio = findViewById(R.id.ex_save);
        mDeleteLayout = findViewById(R.id.ex_delete_layout);

        // The screen opens in video mode; openAudioPlay hides this panel and shows the result
        // panel after extraction.
        mVideoLayout.setVisibility(View.VISIBLE);
        mResultLayout.setVisibility(View.GONE);

        mAudioPlayOrPauseView.setColorFilter(mColorFilter);

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message codes: 0 ends playback, 1 carries the current position in ms in obj, and
                // -28 shows an error toast and then resets the same way as 0.
                switch (msg.what) {
                    case 0:
                        //播放完成，或者停止播放
                        playComplete();
                        break;
                    case 1:
                        // obj is unboxed as an Integer; the value feeds both the label and the
                        // seek bar, whose maximum is mTotalTime in the same unit.
                        int audioTimes = (int) msg.obj;
                        // Position updates that arrive after stopPlay are dropped, so they cannot
                        // overwrite the reset label and progress.
                        if (isAudioPlaying && mPlayTime != null) {
                            mPlayTime.setText(toTime(audioTimes));
                            mPlayProgress.setProgress(audioTimes);
                        }
                        break;
                    case -28:
                        ToastUtils.toastShort(AudioExtractActivity.this, "播放该音频出现异常，请重试");
                        playComplete();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run afterwards, which does
                // nothing here.
                return false;
            }
        });


    }

    private void initVideoPlayer() {
        //准备工作
        Uri videoUri = Uri.parse(mVideoPath);
        mPlayer = new SimpleExoPlayer.Builder(this).build();
        //准备出视频源
        DataSource.Factory mediaDaraSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Application"));
        MediaSource mediaSourceru = new ProgressiveMediaSource.Factory(mediaDaraSourceFactory).createMediaSource(videoUri);
        //循环集合
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(mediaSourceru, 1);
        mPlayer.prepare(loopingMediaSource);
        // Prepared but paused; playback starts only from the PlayerView controls.
        mPlayer.setPlayWhenReady(false);
        //界面绑定播放器
        mPlayerView.setPlayer(mPlayer);
    }

    private void initEvent() {
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back discards an unsaved extraction; the null check covers leaving before any
                // extraction set the path.
                if (mTargetPath != null && !mTargetPath.isEmpty()) {
                    FileUtil.deleteFile(mTargetPath);
                }
                finish();
            }
        });

        mAudioPlayOrPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopPlay resets progress to 0, so the next tap restarts from the beginning
                // through playUrl instead of resuming.
                if (isAudioPlaying) {
                    stopPlay();
                } else {
                    startPlay(mTargetPath);
                }
            }
        });

        // Renaming changes only the displayed name; the temp file keeps mFileName, and exportAudio
        // uses the displayed name for the copy.
        mRenameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRename();
            }
        });

        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the temp file and closes the screen; any copy already made by Save stays
                // in Music.
                if (!mTargetPath.isEmpty()) {
                    FileUtil.deleteFile(mTargetPath);
                }
                finish();
            }
        });

        mAudioExtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extractAudio();
            }
        });

        mSaveAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportAudio();
            }
        });

        mPlayProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // If audio is playing it is paused; if idle, the file is prepared at 0, so the
                // seekTo in onStopTrackingTouch has a source.
                if (isAudioPlaying) {
                    mAudioPlayer.pause();
                } else {
                    if (!mTargetPath.isEmpty()) {
                        mAudioPlayer.playPrepare(mTargetPath, 0);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in ms because the maximum was set to mTotalTime.
                int progress = seekBar.getProgress();
                seekPlay(mTargetPath, progress);
            }
        });
    }

    private void initAudioPlayer() {
        // Sharing mHandler routes the player's completion, progress and error events into the
        // switch in initViews.
        mAudioPlayer = new AudioPlayer(this, mHandler);
    }

    private void updatePlaybackStatus() {
        // Logs the video position and duration, both narrowed to int.
        Log.e("lzr", "当前播放进度：" + (int) mPlayer.getCurrentPosition() + " / " + (int) mPlayer.getDuration());
    }

    private void showRename() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("重命名");
        final EditText editText = new EditText(this);
        String audioNme = mAudioName.getText().toString();
        // Drops the last four characters, the ".aac" suffix, so only the base name is edited; the
        // OK handler adds ".aac" back. The shown name must be at least four characters long.
        String result = audioNme.substring(0, audioNme.length() - 4);
        editText.setText(result);
        builder.setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String audioName = editText.getText().toString();
                // A blank or whitespace-only name is refused and the old name stays; a non-blank
                // name is kept untrimmed.
                if (!audioName.trim().equals("")) {
                    mAudioName.setText(audioName + ".aac");
                } else {
                    ToastUtils.toastShort(AudioExtractActivity.this, "名称不能为空！");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Formats a millisecond count for display. SimpleDateFormat reads the value as an instant in
     * the device's default time zone. Above one hour, eight hours are subtracted to cancel a UTC+8
     * offset, so in such a zone 3,723,000 ms prints "01:02:03". The "mm:ss" branch is formatted in
     * UTC, so no zone offset enters its minutes.
     */
    private String toTime(long time) {
        SimpleDateFormat simpleDateFormat;
        if (time > one_hour) {
            time = time - eight_hour;
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        } else {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return simpleDateFormat.format(time);
    }

    /**
     * The name has one-second precision, so two calls within the same second give the same file
     * name.
     */
    public static String createRecName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        return sdf.format(date) + ".aac";
    }

    /**
     * 音频提取
     */
    private void extractAudio() {
        mFileName = createRecName();
        // Builds the output path as exportDir/Temp/<timestamp>.aac.
        mTargetPath = VideoEditorApplication.getInstance().getExportDir() + File.separator + "Temp" + File.separator + mFileName;
        Log.e("lzr", "视频地址：" + mVideoPath + ",分离地址：" + mTargetPath);
        FFmpegHelper.getInstance().extractAudioWithVideo(mVideoPath, mTargetPath, new MyFFmpegListener() {
            @Override
            public void onFinish() {
                File file = new File(mTargetPath);
                // File.length() returns 0 for a missing file too, so both an empty and an absent
                // output count as failure and are deleted.
                if (file.length() > 0) {
                    ToastUtils.toastShort(AudioExtractActivity.this, "音频提取成功");
                    // The panel switch runs on mHandler 800 ms after the success toast.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openAudioPlay();
                        }
                    }, 800);
                } else {
                    ToastUtils.toastShort(AudioExtractActivity.this, "该视频暂不支持提取音频！");
                    FileUtil.deleteFile(new File(mTargetPath));
                }
            }

            @Override
            public void onError(String errorMsg) {
                FileUtil.deleteFile(new File(mTargetPath));
                ToastUtils.toastShort(AudioExtractActivity.this, "该视频暂不支持提取音频！");
            }
        });
    }

    private void exportAudio() {
        // Target is the shared Music directory; FileUtils.checkPath is called when it is missing
        // or is not a directory.
        String musicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        File dir = new File(musicPath);
        if (!dir.exists() || !dir.isDirectory()) {
            FileUtils.checkPath(dir);
        }
        // The copy is named after the displayed, possibly renamed, audio name, not after
        // mFileName.
        String outputPath = musicPath + File.separator + mAudioName.getText().toString();

        copyFile(mTargetPath, outputPath);
    }

    private void copyFile(String srcPath, String destPath) {
        // The copy runs in doInBackground and its result is checked in onPostExecute on the UI
        // thread.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                File srcFile = new File(srcPath);
                File destFile = new File(destPath);
                FileUtil.copyFile(srcFile, destFile);
                // Returns the destination path whether or not the copy succeeded; onPostExecute
                // judges success by file size.
                return destFile.getAbsolutePath();
            }

            @Override
            protected void onPostExecute(String destPath) {
                super.onPostExecute(destPath);
                File file = new File(destPath);
                if (file.length() > 0) {
                    // A non-empty copy goes to Utils.addAudioStore, and 500 ms later the
                    // registered export listener, if any, shows its saved message.
                    Utils.addAudioStore(AudioExtractActivity.this, file);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (MediaManager.getInstance().getOnExportTypeListener() != null) {
                                MediaManager.getInstance().getOnExportTypeListener().onExAudio(AudioExtractActivity.this, "音频已保存到音频内存<br/>可以在手机<font color=\"#9327f5\">文件管理->音频分类</font>里查看");
                            }
                        }
                    }, 500);
                } else {
                    ToastUtils.toastShort(AudioExtractActivity.this, "保存到本地失败");
                }
            }
        }.execute();
    }

    private void openAudioPlay() {
        // Null-guarded because the callback is posted with a delay after extraction.
        if (mResultLayout != null) {
            initAudioPlayer();
            mResultLayout.setVisibility(View.VISIBLE);
            mVideoLayout.setVisibility(View.GONE);
            mAudioName.setText(mFileName);
            // Reads the length of the extracted file in ms and uses it for the idle label and the
            // seek bar maximum.
            mTotalTime = AudioPlayer.getRingDuring(mTargetPath);
            mPlayTime.setText(toTime(mTotalTime));
            mPlayProgress.setMax((int) mTotalTime);
            // 广告
            IAdManager iAdManager = AdCallbackManager.getInstance().getAdCallback().createAdManager(this, null, null, AdCallbackManager.AD_TYPE_AUDIO_EXPORT);
            if (iAdManager != null) {
                mInterstitialAdManager = (InterstitialAdManager) iAdManager;
            }
        }
    }

    private void startPlay(String path) {
        // An empty path shows a toast and skips playback.
        if (path.isEmpty()) {
            ToastUtils.toastShort(AudioExtractActivity.this, "没有可以播放的音频文件");
            return;
        }
        // Always starts from position 0.
        mAudioPlayer.playUrl(path, 0);
        mAudioPlayOrPauseView.setImageResource(R.drawable.icon_t2a_puase);
        isAudioPlaying = true;
    }

    /**
     * 暂停或者需要重新播放
     */
    public void stopPlay() {
        // Does nothing when playback never started or already stopped; it pauses rather than stops
        // the player and resets the label and bar to the idle state.
        if (mAudioPlayer != null && isAudioPlaying) {
            mAudioPlayOrPauseView.setImageResource(R.drawable.icon_t2a_play);
            mPlayTime.setText(toTime(mTotalTime));
            mPlayProgress.setProgress(0);
            mAudioPlayer.pause();
            isAudioPlaying = false;
        }
    }

    private void seekPlay(String path, int progress) {
        if (path.isEmpty()) {
            ToastUtils.toastShort(AudioExtractActivity.this, "没有可以播放的音频文件");
            return;
        }
        // Seeks in ms and marks audio as playing, so position messages update the UI again.
        mAudioPlayer.seekTo(progress);
        mAudioPlayOrPauseView.setImageResource(R.drawable.icon_t2a_puase);
        isAudioPlaying = true;
    }

    /**
     * Runs from handler messages; the null check guards calls before the views are bound. It
     * resets the UI like stopPlay but does not call the player.
     */
    private void playComplete() {
        if (mPlayProgress != null) {
            mPlayProgress.setProgress(0);
            mPlayTime.setText(toTime(mTotalTime));
            mAudioPlayOrPauseView.setImageResource(R.drawable.icon_t2a_play);
            isAudioPlaying = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only the video player when the screen leaves the foreground.
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // 释放资源
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        if (mHandler != null) {
            // A null token removes all pending messages and runnables, including the delayed
            // openAudioPlay and export-message posts, so none run after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mInterstitialAdManager != null) {
            mInterstitialAdManager.destroy();
        }
        super.onDestroy();
    }
}
