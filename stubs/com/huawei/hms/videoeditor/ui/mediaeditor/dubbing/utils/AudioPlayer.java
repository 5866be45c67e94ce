/*
 * Stand-in for the dubbing helper AudioPlayer. Real work: it plays an audio file with Android's
 * MediaPlayer and reports to the handler: 2 prepared (getDuration is valid from then on),
 * 1 position while playing (obj = Integer ms, every 200 ms), 0 playback completed, -28 error.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;

public class AudioPlayer {

    private static final int PROGRESS_INTERVAL_MS = 200;

    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private String path;
    private boolean prepared;
    /**
     * Position to start from and whether to start playing once preparing is done.
     */
    private int startPosition;
    private boolean playWhenPrepared;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                handler.obtainMessage(1, mediaPlayer.getCurrentPosition()).sendToTarget();
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public AudioPlayer(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * Loads the file and plays it from startMs.
     */
    public void playUrl(String path, int startMs) {
        open(path, startMs, true);
    }

    /**
     * Loads the file and stands at startMs without playing; seekTo then starts playback.
     */
    public void playPrepare(String path, int startMs) {
        open(path, startMs, false);
    }

    public void pause() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = false;
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops and drops the player; the next playUrl starts afresh.
     */
    public void stop() {
        release();
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * Moves to ms and plays from there. After stop() the last file is loaded again.
     */
    public void seekTo(int ms) {
        if (mediaPlayer == null) {
            if (path != null) {
                open(path, ms, true);
            }
            return;
        }
        if (!prepared) {
            startPosition = ms;
            playWhenPrepared = true;
            return;
        }
        mediaPlayer.seekTo(ms);
        begin();
    }

    /**
     * Length in ms; 0 until the file is prepared.
     */
    public int getDuration() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    /**
     * Length of an audio file in ms, 0 if it cannot be read.
     */
    public static long getRingDuring(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void open(String path, int startMs, boolean play) {
        release();
        this.path = path;
        startPosition = startMs;
        playWhenPrepared = play;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                handler.sendEmptyMessage(2);
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                if (playWhenPrepared) {
                    begin();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                handler.sendEmptyMessage(0);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                handler.sendEmptyMessage(-28);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            handler.sendEmptyMessage(-28);
        }
    }

    private void begin() {
        mediaPlayer.start();
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }
}
