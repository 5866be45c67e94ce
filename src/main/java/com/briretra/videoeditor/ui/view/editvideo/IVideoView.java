/*
 * Contract for a video player view: load a path with or without a list of long arrays, seek, loop,
 * rotate, reset status, tear down, and report progress to added listeners.
 */
package com.briretra.videoeditor.ui.view.editvideo;

import java.util.List;

public interface IVideoView  {

    public void seekTo(long end);

    void onPrepare(String path);

    boolean isPlaying();

    /**
     * Receives progress as position, duration and a playing flag, and state changes as an int.
     */
    interface OnPlayListener{
        void onProgress(long position,long duration,boolean isplay);
        void onPlayState(int type);
    }

    int STATUS_PAUSE=1;
    int STATUS_PLAYING=2;
    int STATUS_STOP=3;

    void setVideoPath(String path, List<long[]> list);

    void setVideoPath(String path);

    int[] setRotate(int i);
    void enableLoop();
    void disableLoop();

    void resetVideoStatus(int type);

    void addPlayListener(OnPlayListener onPlayListener);
    void notifyProgressListener();
    void removeListener(OnPlayListener onPlayListener);

    void onDestroy();
}
