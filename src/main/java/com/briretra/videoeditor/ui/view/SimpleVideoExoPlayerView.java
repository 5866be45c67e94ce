/*
 * Shows video on a TextureView through an ExoPlayer and reports playback progress to registered
 * listeners. setVideoPath reads rotation, duration and size from file metadata, then prepares the
 * player with one of four sources: clips of the file, one per slice, joined in order; a looping
 * source; a source clipped to the metadata duration; or the plain file. Because slices become
 * separate timeline windows, seekTo and notifyProgressListener convert between one continuous
 * millisecond position and a window index plus offset. resetVideoStatus drives the play state and
 * starts a main-thread tick that reports progress every mTickDuration ms while the state is
 * playing; the player's end-of-playback event switches the state to paused. onMeasure sizes the
 * view to the video's aspect ratio, and adjustSize refreshes the cached size from the decoder's
 * format.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.AttributeSet;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.briretra.baselibrary.utils.UITask;
import com.briretra.videoeditor.ui.view.editvideo.IVideoView;
import com.briretra.videoeditor.utils.MediaUtil;
import com.briretra.videoeditor.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleVideoExoPlayerView
        extends TextureView
        implements IVideoView {

    private static final int TICK_DURATION = 10;

    protected int mVideoHeight;
    protected int mVideoWidth;

    private String mCurrentVideoPath;
    /**
     * Duration in ms from metadata; it clips the unsliced, non-looping source and is passed to
     * listeners as the total length.
     */
    private long mVideoLength;
    /**
     * Set only by resetVideoStatus: 1 paused, 2 playing, 3 stopped; isPlaying reads this field,
     * not the player.
     */
    private int mVideoState;
    private List<long[]> mVideoSlice;
    /**
     * Degrees from metadata, later replaced by the decoder format's rotationDegrees in adjustSize;
     * 90 or 270 makes onMeasure swap width and height.
     */
    private float mVideoRotate = 0;
    /**
     * Interval in ms between progress ticks while playing.
     */
    private int mTickDuration = 10;
    private Handler mProgressHandler;
    /**
     * Iterated directly on each notification, so a listener must not add or remove listeners from
     * inside a callback.
     */
    private List<OnPlayListener> mOnPlayListeners;
    protected SimpleExoPlayer mExoPlayer;
    private MediaSource mVideoSource;
    private boolean mLoop;
    private Handler mSeekToHandler;
    private Handler mMainHandler;
    private HandlerThread mHandlerThread;
    private List<String> mAllVideoPath;

    /**
     * Self-rescheduling progress tick on the main looper: each run reports progress and posts
     * itself again, and it stops once the state is no longer playing.
     */
    final Runnable mProgressRunnable = new Runnable() {

        @Override
        public void run() {
            if (isPlaying()) {
                notifyProgressListener();
                mProgressHandler.postDelayed(this, mTickDuration);
            } else {
                mProgressHandler.removeCallbacks(this);
            }
        }
    };


    public SimpleVideoExoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SimpleVideoExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleVideoExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the player with an adaptive track selector and binds it to this view's texture, so
     * frames render here; the progress and seek-report handlers both run on the main looper.
     */
    private void init(Context context) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        mExoPlayer =
                new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        mExoPlayer.setVideoTextureView(this);
        mExoPlayer.addListener(mEventListener);
        mProgressHandler = new Handler(Looper.getMainLooper());
        mOnPlayListeners = new ArrayList<>();
        // seek thread; seeks themselves are posted to the main thread, where the player lives
        mHandlerThread = new HandlerThread("seek to thread", Process.THREAD_PRIORITY_FOREGROUND);
        mHandlerThread.start();
        mSeekToHandler = new Handler(mHandlerThread.getLooper());
        // Message 0x10 comes from seekToAsync after its seek, so listeners get a progress report
        // even when no tick is running.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0x10) {
                    notifyProgressListener();
                }
            }
        };
    }


    /**
     * Fits the view to the video's aspect ratio within the measure specs; while the video size is
     * unknown (zero), it falls back to getDefaultSize.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = this.mVideoWidth;
        int videoHeight = this.mVideoHeight;
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {

            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // For a 90 or 270 degree video the spec sizes are swapped here and the result is
            // swapped back at the end, so fitting happens in the video's unrotated frame; e.g. a
            // 1920x1080 video rotated 90 in an exact 1080x1920 spec fits as 1920x1080 and is set
            // as 1080x1920.
            if (mVideoRotate == 90 || mVideoRotate == 270) {
                int temp = widthSpecSize;
                widthSpecSize = heightSpecSize;
                heightSpecSize = temp;
            }

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize;
                height = heightSpecSize;

                // for compatibility, we adjust size based on aspect ratio
                if (mVideoWidth * height < width * mVideoHeight) {
                    width = height * mVideoWidth / mVideoHeight;
                } else if (mVideoWidth * height > width * mVideoHeight) {
                    height = width * mVideoHeight / mVideoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                height = width * mVideoHeight / mVideoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                width = height * mVideoWidth / mVideoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = mVideoWidth;
                height = mVideoHeight;

                // for compatibility, we adjust size to fit within our max constraints
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * mVideoWidth / mVideoHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * mVideoHeight / mVideoWidth;
                }
            }
        }
        if (mVideoRotate == 90 || mVideoRotate == 270) {
            int temp = width;
            width = height;
            height = temp;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void enableLoop() {
        mLoop = true;
    }

    @Override
    public void disableLoop() {
        mLoop = false;
    }

    @Override
    public void setVideoPath(String path) {
        setVideoPath(path, null);
    }

    /**
     * onPrepare runs first so mVideoLength and the rotation are current before the branches below
     * use them; slices take priority over looping, and looping over clipping to the duration.
     */
    @Override
    public void setVideoPath(String videoPath, List<long[]> slices) {

        onPrepare(videoPath);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
// Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), "剪辑大师"), bandwidthMeter);
// This is the MediaSource representing the media to be played.
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        Uri uri = Uri.parse(videoPath);
        MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(MediaItem.fromUri(uri));

        // Each slice is {startMs, endMs}, turned into microseconds for ClippingMediaSource;
        // entries with fewer than two values are skipped. The concatenation gives one timeline
        // window per slice, which seekTo and notifyProgressListener rely on.
        if (slices != null && slices.size() != 0) {
            this.mVideoSlice = slices ;
            List<MediaSource> sources = new ArrayList<>();
            for (int i = 0; i < slices.size(); i ++) {
                long[] slice = slices.get(i);
                if (slice.length < 2) {
                    continue;
                }
                ClippingMediaSource clippingMediaSource =
                        new ClippingMediaSource(videoSource, slice[0] * 1000, slice[1] * 1000);
                sources.add(clippingMediaSource);
            }

            mVideoSource = new ConcatenatingMediaSource(sources.toArray(new MediaSource[0]));
            mExoPlayer.prepare(mVideoSource);

        } else {
            if (mLoop) {
                LoopingMediaSource loopingMediaSource = new LoopingMediaSource(videoSource);
                mVideoSource = loopingMediaSource;
                mExoPlayer.prepare(loopingMediaSource);
            } else if (mVideoLength > 0) {
                // Clips to the metadata duration in microseconds, e.g. 5000 ms becomes 0 to
                // 5,000,000 us.
                ClippingMediaSource clippingMediaSource = new ClippingMediaSource(videoSource, 0, mVideoLength * 1000);
                mVideoSource = clippingMediaSource;
                mExoPlayer.prepare(clippingMediaSource);
            } else {
                mVideoSource = videoSource;
                mExoPlayer.prepare(videoSource);

            }
        }
        // Starts from the first window's default position, whichever source was prepared.
        mExoPlayer.seekToDefaultPosition();

    }


    public void addVideo(String path, long length) {
    }




    /**
     * Reads rotation, duration and frame size from the file's metadata. An empty path returns at
     * once and leaves every field as it was; a failing read is logged, and fields read before the
     * failure keep their new values.
     */
    @Override
    public void onPrepare(String videoPath) {
        if (StringUtil.isNull(videoPath)) {
            return;
        }

        try {
            mVideoRotate = MediaUtil.getVideoFloatMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            mVideoLength = MediaUtil.getVideoLongMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION);
            mVideoWidth = (int)MediaUtil.getVideoFloatMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            mVideoHeight = (int)MediaUtil.getVideoFloatMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Position within the current window only; notifyProgressListener adds the earlier windows to
     * get the overall position.
     */
    public long getCurrentPosition() {
        return mExoPlayer.getCurrentPosition();
    }

    public void addVideoHeader(String videoPath, long[] slices, boolean header) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
// Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), "剪辑大师"), bandwidthMeter);
// This is the MediaSource representing the media to be played.
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        Uri uri = Uri.parse(videoPath);
        MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(MediaItem.fromUri(uri));


        ClippingMediaSource clippingMediaSource = new ClippingMediaSource(videoSource, slices[0], slices[1] * 1000);

        mExoPlayer.seekToDefaultPosition();

    }

    /**
     * Applies the requested state to the player and reports it to every listener; values other
     * than 1, 2 and 3 are only stored and reported.
     */
    @Override
    public void resetVideoStatus(int status) {
        mVideoState = status;
        switch (mVideoState) {
            case 1: // paused
                mExoPlayer.setPlayWhenReady(false);
                break;
            case 2: // playing
                mExoPlayer.setPlayWhenReady(true);
                // Removing a pending tick before posting keeps repeated play calls from running
                // several tick chains at once.
                mProgressHandler.removeCallbacks(mProgressRunnable);
                mProgressHandler.postDelayed(mProgressRunnable, mTickDuration);
                break;
            case 3: // stopped
                mExoPlayer.stop();
                break;
        }
        for (OnPlayListener onPlayListener : mOnPlayListeners) {
            onPlayListener.onPlayState(mVideoState);
        }
    }

    /**
     * Rotates the view by rotation mod 360 and returns {rotation, 0}; e.g. 450 sets a view
     * rotation of 90 and returns {450, 0}.
     */
    @Override
    public int[] setRotate(int rotation) {
        int[] result = getVideoRotate(rotation);

        super.setRotation(rotation % 360);
        return result;
    }

    private int[] getVideoRotate(int rotation) {
        int[] result = new int[2];
        result[0] = rotation;
        return result;
    }



    /**
     * Clears pending ticks and messages and stops the handler thread before releasing the source
     * and player, so no queued task runs against a released player.
     */
    @Override
    public void onDestroy() {
        mProgressHandler.removeCallbacks(mProgressRunnable);
        mMainHandler.removeCallbacksAndMessages(null);
        mSeekToHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
        if (mVideoSource != null) {
            mVideoSource.releaseSource(null);
        }
        mExoPlayer.release();
    }


    /**
     * The seek is posted to the main thread. The 0x10 message then triggers a progress report on
     * the main thread.
     */
    public void seekToAsync(final long position) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                seekTo(position);
                mMainHandler.sendEmptyMessage(0x10);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return mVideoState == 2;
    }


    /**
     * With several windows, the overall position is mapped to a window and an offset by summing
     * window durations in microseconds. E.g. windows of 3000 and 5000 ms and a seek to 4000:
     * 4,000,000 exceeds 3,000,000, the running sum of 8,000,000 covers it, so the offset is 4000 -
     * 3000 = 1000 ms in window 1. A position past the total matches no window, and no seek is
     * made.
     */
    @Override
    public void seekTo(long milMis) {
        Timeline timeline = mExoPlayer.getCurrentTimeline();
        if (timeline.getWindowCount() > 1) {
            long tempWindowDuration = 0;
            for (int i = 0; i < timeline.getWindowCount(); i ++) {
                Timeline.Window temp = new Timeline.Window();
                timeline.getWindow(i, temp);
                tempWindowDuration += temp.durationUs;
                if (milMis * 1000 <= tempWindowDuration) {
                    milMis -= ( (tempWindowDuration - temp.durationUs) / 1000);
                    mExoPlayer.seekTo(i, milMis );
                    break;
                }
            }
        } else {
            mExoPlayer.seekTo(milMis);
        }

        // Can be called off the main thread, which is why adjustSize defers its requestLayout.
        adjustSize();
    }

    public void setVolume(float volume) {
        mExoPlayer.setVolume(volume);
    }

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
            // The end of playback switches the state to paused, which ends the tick chain and
            // tells listeners through onPlayState.
            if (playbackState ==  Player.STATE_ENDED) {
                resetVideoStatus(1);
            }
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


    /**
     * Reports one continuous position: the durations of all windows before the current one are
     * summed in microseconds and added as ms; e.g. in window 1 after a 3000 ms window, a local
     * 1000 ms becomes 4000. The cached video size is refreshed before listeners are called.
     */
    @Override
    public void notifyProgressListener() {
        long currentPosition = mExoPlayer.getCurrentPosition();
        Timeline timeline = mExoPlayer.getCurrentTimeline();
        if (timeline.getWindowCount() > 1) {
            long oldTimePosition = 0;
            for (int i = 0; i < mExoPlayer.getCurrentWindowIndex(); i++) {
                Timeline.Window temp = new Timeline.Window();
                timeline.getWindow(i, temp);
                oldTimePosition += temp.durationUs;
            }
            currentPosition += (oldTimePosition / 1000);
        }

        adjustSize();

        for (OnPlayListener onPlayListener : mOnPlayListeners) {
            onPlayListener.onProgress(currentPosition, mVideoLength, isPlaying());
        }
    }

    /**
     * Once the decoder has a format, replaces the metadata size and rotation with its values, and
     * requests a layout through UITask only when one of the three changed, so ticks with an
     * unchanged format cause no relayout.
     */
    private void adjustSize() {
        if (mExoPlayer.getVideoFormat() != null) {
            int videoWidth = mExoPlayer.getVideoFormat().width;
            int videoHeight = mExoPlayer.getVideoFormat().height;
            int videoRotate = mExoPlayer.getVideoFormat().rotationDegrees;
            if (videoWidth !=  mVideoWidth || videoHeight != mVideoHeight || videoRotate != mVideoRotate) {
                mVideoWidth = videoWidth;
                mVideoHeight = videoHeight;
                mVideoRotate = videoRotate;
                UITask.post(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });
            }
        }
    }


    /**
     * Values set here feed onMeasure until onPrepare or adjustSize overwrite them.
     */
    public void setVideoWidth(int videoWidth) {
        this.mVideoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.mVideoHeight = videoHeight;
    }


    /**
     * A null listener is ignored; the same listener added twice is notified twice, and
     * removeListener drops one occurrence.
     */
    @Override
    public void addPlayListener(OnPlayListener onPlayListener) {
        if (onPlayListener == null) {
            return;
        }
        mOnPlayListeners.add(onPlayListener);
    }

    @Override
    public void removeListener(OnPlayListener onPlayListener) {
        if (onPlayListener == null) {
            return;
        }
        mOnPlayListeners.remove(onPlayListener);
    }


    public float getVideoRotate() {
        return mVideoRotate;
    }

    /**
     * True once setVideoPath has prepared any source; it stays true after onDestroy.
     */
    public boolean isPrepare() {
        return mVideoSource != null;
    }
}
