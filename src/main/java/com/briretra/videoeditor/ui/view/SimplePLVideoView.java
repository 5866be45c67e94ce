/*
 * A video view on a texture-based player that reads rotation and duration from the file's
 * metadata, pushes playback progress to registered listeners, and maps play, pause and end states
 * and user rotations onto the player. Progress comes from a runnable on the main looper that
 * re-posts itself every tick while playing and stops once playback stops; rendering start (info
 * 10002) and status 2 restart it. Seeks posted through seekToAsync run on a dedicated handler
 * thread, and each is followed by message 16 on the main handler, which sends one progress update.
 * onDestroy quits that thread.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.AttributeSet;

import com.briretra.videoeditor.ui.view.editvideo.IVideoView;
import com.briretra.videoeditor.utils.MediaUtil;
import com.briretra.videoeditor.utils.StringUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class SimplePLVideoView extends PLVideoTextureView implements PLMediaPlayer.OnInfoListener, IVideoView {

    /**
     * Delay in milliseconds between progress ticks, since it is passed to postDelayed.
     */
    private static final int TICK_DURATION = 10;

    private float mVideoRotate = 0;
    private long mVideoLength;
    private int mTickDuration = TICK_DURATION;
    private Handler mProgressHandler;
    private Handler mSeekToHandler;
    private Handler mMainHandler;
    private HandlerThread mHandlerThread;

    /**
     * Runs on the main looper. While playing it notifies listeners and schedules itself again.
     * Otherwise it drops any pending copy, so ticking stays stopped until onInfo or status 2 posts
     * it again.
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

    private List<OnPlayListener> mOnPlayListeners;
    private AVOptions mAVOptions;

    public SimplePLVideoView(Context context) {
        super(context);
        init();
    }

    public SimplePLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimplePLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SimplePLVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mAVOptions = new AVOptions();
        mAVOptions.setInteger("live-streaming", 0);
        mAVOptions.setInteger("cache-buffer-duration", 5 * 1000);

        mAVOptions.setInteger("max-cache-buffer-duration", 10 * 1000);
        setAVOptions(mAVOptions);

        // Each view owns one seek thread, started here and stopped only in onDestroy; its single
        // looper runs queued seeks one at a time in post order.
        mHandlerThread = new HandlerThread("seek to thread", Process.THREAD_PRIORITY_FOREGROUND);
        mHandlerThread.start();
        mSeekToHandler = new Handler(mHandlerThread.getLooper());
        mProgressHandler = new Handler(Looper.getMainLooper());
        // Receives what 16 after an async seek, so the progress update reaches listeners on the
        // main thread.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // seek finished on the seek thread
                    case 16:
                        notifyProgressListener();
                        break;
                }
            }
        };
        mOnPlayListeners = new ArrayList<>();
        setOnInfoListener(this);
    }

    @Override
    public void onDestroy() {
        if (mSeekToHandler != null) {
            // Queued seeks are dropped first because quitSafely would still run the ones already
            // due.
            mSeekToHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
        }
    }

    @Override
    public void onPrepare(String videoPath) {
        // When StringUtil.isNull reports the path, the previous rotation and length stay
        // unchanged.
        if (StringUtil.isNull(videoPath)) {
            return;
        }
        try {
            // Any exception here is only printed. If the duration read fails, the rotation has
            // already been updated while the length keeps its old value.
            mVideoRotate = MediaUtil.getVideoFloatMetadata(videoPath,
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            mVideoLength = MediaUtil.getVideoLongMetadata(videoPath,
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (mVideoRotate > 0) {
                // The display is turned back by the stored rotation, e.g. 90 becomes 270; a
                // rotation of 0 leaves the orientation untouched.
                setDisplayOrientation(360 - (int) mVideoRotate);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getVideoRotate() {
        return mVideoRotate;
    }

    public void seekToAsync(final long time) {
        mSeekToHandler.post(new Runnable() {
            @Override
            public void run() {
                seekTo(time);
                mMainHandler.sendEmptyMessage(16);
            }
        });
    }

    @Override
    public void seekTo(long time) {
        // Skips the player call when the target equals the current position.
        if (time == getCurrentPosition()) return;
        super.seekTo(time);
    }

    @Override
    public void notifyProgressListener() {
        for (OnPlayListener listener : mOnPlayListeners) {
            listener.onProgress(getCurrentPosition(), mVideoLength, isPlaying());
        }
    }

    @Override
    public void addPlayListener(OnPlayListener listener) {
        if (listener == null) {
            return;
        }
        mOnPlayListeners.add(listener);
    }

    @Override
    public void removeListener(OnPlayListener listener) {
        if (listener == null) {
            return;
        }
        mOnPlayListeners.remove(listener);
    }

    @Override
    public void resetVideoStatus(int status) {
        switch (status) {
            // Restarts ticking from scratch, so a tick chain that is already running is not
            // doubled.
            case 2:
                start();
                mProgressHandler.removeCallbacks(mProgressRunnable);
                mProgressHandler.postDelayed(mProgressRunnable, mTickDuration);
                break;
            case 3:
                // Listeners get one update while the position is at the end, before the rewind to
                // 0 and the pause.
                seekTo(mVideoLength);
                notifyProgressListener();
                seekTo(0L);
                pause();
                break;
            case 1:
                pause();
                break;
        }
        // Every status, including ones not handled above, is forwarded to listeners.
        for (OnPlayListener listener : mOnPlayListeners) {
            listener.onPlayState(status);
        }
    }

    @Override
    public int[] setRotate(int rotate) {
        int[] videoRotate = getVideoRotate(rotate);
        setDisplayOrientation(videoRotate[0]);
        return videoRotate;
    }

    /**
     * Returns the display orientation in [0] and the rotation to report in [1]. Example with
     * stored 90 and nowDis 450: wrapped 90, total 180, orientation 180. With stored 180 and nowDis
     * 270: 360 - 450 = -90 is negative, so 720 - 180 - 270 = 270. [1] resets a full 360 turn to 0
     * for stored 0, 180 or 270, but keeps 360 for stored 90.
     */
    private int[] getVideoRotate(int nowDis) {
        int[] arr = new int[2];
        int orientation = 360 - ((int) mVideoRotate + nowDis);
        arr[0] = orientation;
        if (mVideoRotate == 90) {
            int wrappedDis = nowDis % 360;
            int totalRotate = (int) mVideoRotate + wrappedDis;

            int wrappedOrientation = 360 - totalRotate;
            arr[0] = wrappedOrientation;
        } else {
            if (orientation < 0)
                arr[0] = 360 + 360 - (int) mVideoRotate - nowDis;
        }

        if (nowDis == 360 && (mVideoRotate == 0 || mVideoRotate == 270 || mVideoRotate == 180)) {
            arr[1] = 0;
        } else {
            arr[1] = nowDis;
        }
        return arr;
    }

    @Override
    public void setVideoPath(String videoPath, List<long[]> segments) {

    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        switch (what) {
            // rendering started: restart progress ticking
            case 10002:
                mProgressHandler.removeCallbacks(mProgressRunnable);
                mProgressHandler.postDelayed(mProgressRunnable, mTickDuration);
        }
        // Returning false reports the info event as not consumed.
        return false;
    }

    /**
     * Takes effect from the next tick that is posted; a tick already scheduled keeps its delay.
     */
    public void setTickDuration(int tickDuration) {
        this.mTickDuration = tickDuration;
    }

    @Override
    public void disableLoop() {

    }

    @Override
    public void enableLoop() {

    }

}
