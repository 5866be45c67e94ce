// Replaces PLDroidPlayer's com.pili.pldroid.player.widget.PLVideoTextureView. Small working
// replacement: a FrameLayout holding a TextureView that PLMediaPlayer (Android's MediaPlayer)
// renders into, fitted to the view with the video's aspect ratio and the display orientation.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

/**
 * Plays one path at a time through a MediaPlayer that renders into the TextureView's surface,
 * releasing any earlier player first. The player is created only once both the path and the
 * surface exist, so setVideoPath and surface creation may come in either order. Calls to start,
 * pause and seekTo made before preparation are kept in mStartWhenPrepared and mSeekWhenPrepared
 * and applied in onPrepared.
 */
public class PLVideoTextureView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Info code reported when the first video frame is rendered (MediaPlayer's
     * MEDIA_INFO_VIDEO_RENDERING_START); other MediaPlayer info codes are passed on unchanged.
     */
    private static final int INFO_FIRST_FRAME_RENDERED = 10002;

    private TextureView mTextureView;
    private PLMediaPlayer mMediaPlayer;
    private Surface mSurface;
    private AVOptions mAVOptions;
    private PLMediaPlayer.OnInfoListener mOnInfoListener;
    private String mVideoPath;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private long mSeekWhenPrepared = -1;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mDisplayOrientation;

    public PLVideoTextureView(Context context) {
        super(context);
        init(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setAVOptions(AVOptions avOptions) {
        mAVOptions = avOptions;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * Opens the video once the TextureView's surface exists; start() before that plays it as soon
     * as it is prepared.
     */
    public void setVideoPath(String path) {
        mVideoPath = path;
        mSeekWhenPrepared = -1;
        openVideo();
    }

    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
        }
        mStartWhenPrepared = true;
    }

    public void pause() {
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mStartWhenPrepared = false;
    }

    public void seekTo(long msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo((int) msec);
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        if (mPrepared) {
            return mMediaPlayer.getCurrentPosition();
        }
        return mSeekWhenPrepared > 0 ? mSeekWhenPrepared : 0;
    }

    /**
     * Rotates the picture clockwise by 0, 90, 180 or 270 degrees, on top of the rotation that
     * MediaPlayer already applies from the file's metadata.
     */
    public void setDisplayOrientation(int degree) {
        mDisplayOrientation = degree;
        updateTransform();
    }

    private void openVideo() {
        if (mVideoPath == null || mSurface == null) {
            return;
        }
        release();
        mMediaPlayer = new PLMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mSeekWhenPrepared >= 0) {
                    mp.seekTo((int) mSeekWhenPrepared);
                    mSeekWhenPrepared = -1;
                }
                if (mStartWhenPrepared) {
                    mp.start();
                }
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mVideoWidth = width;
                mVideoHeight = height;
                updateTransform();
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mOnInfoListener == null) {
                    return false;
                }
                int info = what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
                        ? INFO_FIRST_FRAME_RENDERED : what;
                return mOnInfoListener.onInfo((PLMediaPlayer) mp, info, extra);
            }
        });
        try {
            mMediaPlayer.setDataSource(mVideoPath);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    /**
     * The TextureView stretches the picture to its own size; the matrix first undoes that, then
     * rotates around the centre and scales the result to fit inside the view.
     */
    private void updateTransform() {
        int viewWidth = mTextureView.getWidth();
        int viewHeight = mTextureView.getHeight();
        if (viewWidth == 0 || viewHeight == 0 || mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        float cx = viewWidth / 2f;
        float cy = viewHeight / 2f;
        boolean swap = (mDisplayOrientation / 90) % 2 != 0;
        float rotatedWidth = swap ? mVideoHeight : mVideoWidth;
        float rotatedHeight = swap ? mVideoWidth : mVideoHeight;
        float scale = Math.min(viewWidth / rotatedWidth, viewHeight / rotatedHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(mVideoWidth / (float) viewWidth, mVideoHeight / (float) viewHeight, cx, cy);
        matrix.postRotate(mDisplayOrientation, cx, cy);
        matrix.postScale(scale, scale, cx, cy);
        mTextureView.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        updateTransform();
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        updateTransform();
    }

    /**
     * The player goes with the surface; a new surface reopens the video from the start.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
