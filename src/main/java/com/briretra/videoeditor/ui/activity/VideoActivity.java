/*
 * Plays a single video from an intent URL, or the "uri" extra as a fallback, with optional SRT
 * subtitles. A local subtitle path is used as is. A remote one is downloaded once into a cache
 * file named by its MD5 and reused afterwards. Lifecycle callbacks manage playback state. onPause
 * stores the current position and pauses. onStart and onResume restart from that position when it
 * is nonzero. onStop and onStart release and acquire a wake lock depending on whether the screen
 * is on. The stored position also survives instance-state save and restore.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;

import butterknife.OnClick;

import com.feimo.srt.api.SRTInfo;
import com.feimo.srt.api.SRTReader;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.download.FileDownloadRequest;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.ui.dialog.OverLoadDialog;
import com.briretra.videoeditor.ui.view.VideoPlayer;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.Md5Util;
import com.briretra.videoeditor.utils.StringUtil;
import com.briretra.videoeditor.utils.StringUtils;
import com.briretra.videoeditor.utils.SubtitleHelper;

import java.io.File;

@Deprecated
public class VideoActivity extends BaseFragmentActivity {

	private static final String TAG = "VideoActivity";
	/**
	 * url is the video source and mSrtUrl is either a local subtitle path or an http(s) URL.
	 */
	private String url, mSrtUrl;
	private SubtitleHelper mSubtitleHelper;
	//媒体控制
	private MediaController mediaController;
	//播放时保持屏幕常亮
	private PowerManager.WakeLock wakeLock;
	/**
	 * Created in initView; onStart and onStop dereference it, so initView must have run first.
	 */
	private PowerManager powerManager;
	//视频播放器
	private VideoPlayer videoPlayer;
	//播放位置
	private long position;
	//是否是唤醒状态
	private boolean isScreenOn;
	//提示框
	private OverLoadDialog overLoadDialog;
	//字幕
	private TextView mSubtitle;
	private Handler mProgressHandler = new Handler();
	private SRTInfo mSRTInfo;

	/**
	 * Dismisses the dialog if it is up; finish() runs in both cases.
	 */
	@OnClick(R.id.back_normal)
	public void back() {
		if (overLoadDialog.isShowing()) {
			overLoadDialog.dismiss();
		} finish();
	}

	/**
	 * Window flags are set before super.onCreate so that they are already on the window when the
	 * base class builds the content.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void afterOnCreate() {
	}

	@Override
	public void beforeOnCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * initWithVideoPlayer must come before getBundle, because getBundle passes videoPlayer and
	 * mSubtitle to SubtitleHelper. The wake lock is only created here; onStart and onStop acquire
	 * and release it.
	 */
	@Override
	public void initView() {
		//初始化控件
		mSubtitle = (TextView) findViewById(R.id.tv_subtitle);
		overLoadDialog = new OverLoadDialog(this);
		initWithVideoPlayer();
		//初始化数据
		getBundle();
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
		//初始化播放器
		try {
			// startPlayer declares Exception; a failure here is only printed and leaves the screen
			// without playback.
			startPlayer(url, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void refreshIntent() {
	}

	@Override
	public void loadData() {
	}

	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		mSrtUrl = bundle.getString("srt_url");
		// startVideoActivity stores the address under "uri", so this fallback is what makes that
		// launcher work.
		if (StringUtil.isNull(url)) url = getIntent().getStringExtra("uri");
		if (!StringUtil.isNull(mSrtUrl)) {
			if (!mSrtUrl.startsWith("http://") && !mSrtUrl.startsWith("https://")) {
				mSubtitleHelper = new SubtitleHelper(mSrtUrl, videoPlayer, mSubtitle);
				mSubtitleHelper.setPlaying(true);
				mSubtitleHelper.playSubtitle();
			} else {
				//远程字幕缓存到本地，文件不存在时先下载
				String filePath = JJDSPathUtils.TARGET_TMP_CAPTION_PATH + Md5Util.encode(mSrtUrl) + ".srt";
				File mFile = new File(filePath);
				if (!mFile.exists()) {
					new FileDownloadRequest().download(mSrtUrl, filePath, 0, new FileDownloadRequest.DownloadListener() {
						@Override
						public void progress(long progress, long size, boolean done, String savedPath) {
							// The helper is created only on the callback that reports completion.
							// Until then no subtitles are shown, and startPlayer's subtitle branch
							// sees a null helper.
							if (done) {
								mSubtitleHelper = new SubtitleHelper(filePath, videoPlayer, mSubtitle);
								mSubtitleHelper.setPlaying(true);
								mSubtitleHelper.playSubtitle();
							}
						}

						@Override
						public void finish(String savedPath) {

						}
					});
				} else {
					mSubtitleHelper = new SubtitleHelper(filePath, videoPlayer, mSubtitle);
					mSubtitleHelper.setPlaying(true);
					mSubtitleHelper.playSubtitle();
				}

			}

		}
	}

	/**
	 * 初始化播放器
	 */
	private void initWithVideoPlayer() {
		mediaController = new MediaController(this);
		videoPlayer = (VideoPlayer) findViewById(R.id.video_player_video);
		// Player and controller reference each other, and the controller anchors to the player for
		// positioning.
		videoPlayer.setMediaController(mediaController);
		mediaController.setMediaPlayer(videoPlayer);
		mediaController.setAnchorView(videoPlayer);
		videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Stops the failed player if one is given. Returning false marks the error as not
				// handled by this listener.
				if (mp != null) {
					mp.stop();
				} return false;
			}
		});
		videoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		isScreenOn = powerManager.isScreenOn();
		// Acquires only while the screen is on and the lock is not already held, so repeated
		// onStart calls do not stack acquisitions.
		if (isScreenOn && wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		resumeVideo();
		overLoadDialog.show();
		// Shows the dialog for about one second (1000 ms) each time the activity starts.
		mHandler.postDelayed(new Runnable() {     //使用延时器实现 1s 隐藏提示语
			@Override
			public void run() {
				overLoadDialog.dismiss();
			}
		}, 1000);
	}

	@Override
	protected void onPause() {
		// Saves the position before the base class pauses.
		pauseVideo();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyVideo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeVideo();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases the lock on every stop. Playback is paused here only when the screen is off;
		// otherwise onPause has already handled it.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		isScreenOn = powerManager.isScreenOn();
		if (!isScreenOn) {
			pauseVideo();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets a recreated instance resume from the same millisecond offset.
		outState.putLong("position", position);
		Log.e(TAG, "position=" + position);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey("position")) {
			position = savedInstanceState.getLong("position");
			Log.e(TAG, "position=" + position);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void startPlayer(String uri, long position) throws Exception {
		// Returns silently with no player or no URI, so a missing URL shows nothing rather than
		// throwing.
		if (videoPlayer == null || uri == null) return;
		//防止锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.position = position;
		videoPlayer.setVideoURI(Uri.parse(uri));
		videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Orientation follows the frame shape. For example, 1920x1080 gives landscape,
				// while 1080x1920 or a square 1080x1080 gives portrait, because width must be
				// strictly greater. The orientation is only requested when it differs from the
				// current request.
				if (mp.getVideoWidth() > mp.getVideoHeight()) {
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				mp.start();
				// The cast to int limits the seek to about 24.8 days of milliseconds; position 0
				// plays from the start.
				mp.seekTo((int) position);
			}

		});
		videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});
		// Restarts subtitle tracking when a helper already exists, for example one created from a
		// cached or local file.
		if (mSubtitleHelper != null) {
			mSubtitleHelper.setPlaying(true);
			mSubtitleHelper.playSubtitle();
		}
	}

	private void resumeVideo() {
		// Does nothing while position is 0, so the first start comes from initView. Later calls
		// replay from the offset stored by pauseVideo or by restore.
		if (position != 0 && StringUtils.isNull(null)) {
			try {
				startPlayer(url, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void pauseVideo() {
		if (videoPlayer != null) {
			// The offset is read before pausing so that resumeVideo can seek back to it.
			position = videoPlayer.getCurrentPosition();
			videoPlayer.pause();
			if (mSubtitleHelper != null) {
				mSubtitleHelper.setPlaying(false);
			}
		}
	}

	private void destroyVideo() {
		if (videoPlayer != null) {
			videoPlayer.pause();
			videoPlayer.stopPlayback();
		}
	}

	/**
	 * Returns without launching if context or uri is null. The id and title extras are added only
	 * when non-null, and this class never reads them.
	 */
	public static void startVideoActivity(Context context, String uri, String title, String id) {
		if (context == null) {
			return;
		}
		if (uri == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, VideoActivity.class);
		intent.putExtra("uri", uri);
		if (id != null) {
			intent.putExtra("id", id);
		}
		if (title != null) {
			intent.putExtra("title", title);
		}
		context.startActivity(intent);
	}

	private void readSRT(File file) {
		// Stores the parsed subtitle file in mSRTInfo.
		mSRTInfo = SRTReader.read(file);
	}

	//字符串转long时间类型
	public long string2Msec(String time) {
		// Expects "HH:MM:SS,mmm"; the part after the last comma is dropped. For example,
		// "01:02:03,456" gives (3600 + 120 + 3) * 1000 = 3723000. Input without a comma or with
		// fewer than three colon fields throws.
		String hs = time.substring(0, time.lastIndexOf(","));
		String[] hSplit = hs.split(":");
		int h = Integer.parseInt(hSplit[0]);
		int m = Integer.parseInt(hSplit[1]);
		int s = Integer.parseInt(hSplit[2]);

		int total = (h * 60 * 60 + m * 60 + s) * 1000;
		return total;
	}


	@Override
	protected int getContentView() {
		return R.layout.activity_video;
	}
}
