/*
 * Offers the same playback interface on the platform VideoView, with duration and rotation read
 * from file metadata. Play state lives in mVideoState, and while it is playing, a main-thread tick
 * reports getCurrentPosition to each listener every mTickDuration ms. seekTo records its target so
 * the next play resumes from there.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.briretra.videoeditor.ui.view.editvideo.IVideoView;
import com.briretra.videoeditor.utils.MediaUtil;
import com.briretra.videoeditor.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleVideoView extends VideoView implements IVideoView {

    private static final int TICK_DURATION = 10;

    private float mVideoRotate = 0;

    private long mVideoLength;

    private int mVideoState;

    /**
     * Last position passed to seekTo; playing resumes from it, and stopping resets it to 0.
     */
    private long mSeekToTime;

    private Handler mProgressHandler;

    private List<OnPlayListener> mOnPlayListeners;


    private int mTickDuration = 10;

    public SimpleVideoView(Context context) {
        super(context);
        init();
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        mOnPlayListeners = new ArrayList<>();
        mProgressHandler = new Handler(Looper.getMainLooper());

    }


    @Override
    public void notifyProgressListener() {
        for (OnPlayListener onPlayListener : mOnPlayListeners) {
            onPlayListener.onProgress(getCurrentPosition(), mVideoLength, isPlaying());
        }
    }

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

    /**
     * The cast requires a position that fits in an int of milliseconds.
     */
    @Override
    public void seekTo(long milMis) {
        super.seekTo((int)milMis);
        this.mSeekToTime = milMis;

    }

    /**
     * Metadata is read after the platform view has taken the path.
     */
    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
        onPrepare(path);
    }



    /**
     * An empty path returns at once; a failed read is logged, and fields read before it keep their
     * new values.
     */
    @Override
    public void onPrepare(String videoPath) {
        if (StringUtil.isNull(videoPath)) {
            return;
        }

        try {
            mVideoRotate = MediaUtil.getVideoFloatMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            mVideoLength = MediaUtil.getVideoLongMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners get no onPlayState call here; they see the state only through the isPlaying flag
     * in progress reports.
     */
    @Override
    public void resetVideoStatus(int status) {
        mVideoState = status;
        switch (mVideoState) {
            case 1: // paused
                pause();
                break;
            case 2: // playing
                // Starting, pausing, seeking to mSeekToTime and starting again makes play resume
                // at the last requested seek position rather than where it paused; seekTo records
                // that same value again.
                start();
                pause();
                seekTo(mSeekToTime);
                start();
                mProgressHandler.removeCallbacks(mProgressRunnable);
                mProgressHandler.postDelayed(mProgressRunnable, mTickDuration);
                break;
            case 3: // stopped
                // seekTo(0) also sets mSeekToTime to 0, so the next play starts from the
                // beginning.
                seekTo(0L);
                pause();
                break;
        }
    }

    public void seekToAsync(long position) {
        seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        return mVideoState == 2;
    }

    @Override
    public int[] setRotate(int rotation) {
        return getVideoRotate(rotation);
    }

    /**
     * Returns {360 minus stored plus requested rotation, requested rotation or 0}. E.g. stored 270
     * and request 180 give 360 - 450 = -90, which is negative, so the angle becomes 720 - 450 =
     * 270. A stored 90 reduces the request mod 360 first, so 450 gives 360 - 180 = 180. result[1]
     * is 0 only for a 360 request with a stored 0, 180 or 270.
     */
    private int[] getVideoRotate(int rotation) {

        int[] result = new int[2];
        result[0] = 360 - ((int)mVideoRotate + rotation);

        if (mVideoRotate == 90) {
           result[0]  = 360 -  ((int)mVideoRotate + rotation % 360);
        } else if (result[0] < 0) {
           result[0] = 720 - ((int)mVideoRotate + rotation);
        }

        if (rotation == 360 && (mVideoRotate == 0 || mVideoRotate == 270 || mVideoRotate == 180)) {
            result[1] = 0;
        } else {
            result[1] = rotation;
        }

        return result;
    }

    @Override
    public void onDestroy() {
        mProgressHandler.removeCallbacks(mProgressRunnable);

    }

    @Override
    public void disableLoop() {

    }

    @Override
    public void enableLoop() {

    }

    @Override
    public void setVideoPath(String videoPath, List<long[]> offsets) {

    }

    /**
     * Posted by resetVideoStatus when playing starts; it reports progress and reposts itself, and
     * stops once the state is no longer playing.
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

}
