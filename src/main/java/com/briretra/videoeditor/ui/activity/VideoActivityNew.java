/*
 * Plays one video in full screen with ExoPlayer, taking its path or URI from the "video_path"
 * intent extra. beforeOnCreate reads the path and sets the window flags. initView builds a player
 * with adaptive track selection and a progressive media source, then attaches it to the
 * StyledPlayerView and starts it automatically. onDestroy releases the player. The event listener
 * registered on it has only empty callbacks. The back icon closes the screen.
 */
package com.briretra.videoeditor.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.huawei.hms.videoeditor.utils.AppUtil;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.utils.StringUtil;

public class VideoActivityNew extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Stays null when no path was given, which is why onDestroy checks for null before releasing.
	 */
	private SimpleExoPlayer mPlayer;
	private String mVideoPath;
	private StyledPlayerView mExoPlayerView;
	private View mPlaySpace;

	/**
	 * Relies on mVideoPath having been set in beforeOnCreate. An empty path returns after the
	 * toolbar and views are looked up, so no player is built.
	 */
	@Override
	public void initView() {
		initToolbar();
		mExoPlayerView = (StyledPlayerView) findViewById(R.id.sepv_player_view);
		mPlaySpace = findViewById(R.id.play_space);
		if (StringUtil.isNull(mVideoPath)) {
			return;
		}

		// The bandwidth meter goes to the data source factory; the track selector uses adaptive
		// selection.
		DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
		ExoTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
		TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
		mPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
		// The user-agent string is built from this context plus the given app name and sent with
		// network requests.
		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "剪辑大师"), bandwidthMeter);
		ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

		// The path is parsed as a Uri, so both file locations and network addresses go through the
		// same progressive source.
		MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(mVideoPath)));
		mPlayer.prepare(videoSource);
		// Playback starts by itself as soon as preparation finishes.
		mPlayer.setPlayWhenReady(true);
		mPlayer.addListener(mEventListener);
		mExoPlayerView.setPlayer(mPlayer);

		// The spacer view is made visible only when AppUtil.isAndroid15() is true. Otherwise it
		// keeps the visibility from the layout.
		if (AppUtil.isAndroid15()) {
			mPlaySpace.setVisibility(View.VISIBLE);
		}

	}

	private void initToolbar() {
		TextView mTitle = (TextView) findViewById(R.id.top_title);
		// Leaves the toolbar title blank so that only the back icon shows.
		mTitle.setText("");
		View mGoback = findViewById(R.id.iv_go_back);
		mGoback.setVisibility(View.VISIBLE);
		mGoback.setOnClickListener(this);
	}


	@Override
	public void refreshIntent() {

	}

	@Override
	public void loadData() {

	}

	@Override
	public void beforeOnCreate(Bundle savedInstanceState) {
		mVideoPath = getIntent().getStringExtra("video_path");
		// finish() does not stop this method, so the window flags below are still applied, and
		// initView then returns early on the same empty path.
		if (StringUtil.isNull(mVideoPath)) finish();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void afterOnCreate() {

	}

	@Override
	protected void onDestroy() {
		// The player is released before super.onDestroy so that its resources are freed while the
		// activity is still being torn down.
		if (mPlayer != null) {
			mPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * Every callback is empty; registering this listener changes no behaviour.
	 */
	final Player.EventListener mEventListener = new Player.EventListener() {
		@Override
		public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

		}

		@Override
		public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

		}

		@Override
		public void onLoadingChanged(boolean isLoading) {

		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

		}

		@Override
		public void onRepeatModeChanged(int repeatMode) {

		}

		@Override
		public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

		}

		@Override
		public void onPlayerError(ExoPlaybackException error) {

		}

		@Override
		public void onPositionDiscontinuity(int reason) {

		}

		@Override
		public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

		}

		@Override
		public void onSeekProcessed() {

		}
	};

	@Override
	protected int getContentView() {
		return R.layout.activity_video_new;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.iv_go_back:
				finish();
				break;
		}
	}
}
