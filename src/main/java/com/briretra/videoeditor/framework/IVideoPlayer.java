/*
 * Playback contract, so callers can start, pause, seek and read position and duration without
 * depending on a concrete player.
 */
package com.briretra.videoeditor.framework;

public interface IVideoPlayer {

    /**
     * 开始播放
     */
    void startVideo();

    /**
     * 是否正在播放
     */
    boolean isPlayingVideo();

    /**
     * 获取播放进度
     */
    long getVideoPosition();

    /**
     * 跳转到指定播放进度
     */
    void seekToVideo(long time);

    /**
     * 获取视频总长度
     */
    long getVideoDuration();

    /**
     * 暂停播放
     */
    void pauseVideo();

}
