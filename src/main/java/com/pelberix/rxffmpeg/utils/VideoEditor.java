package com.pelberix.rxffmpeg.utils;

import android.util.Log;

import com.pelberix.rxffmpeg.listener.MyFFmpegListener;

import java.util.Arrays;

/** Runs its commands through AudioEditor's executeWithRxJava and release: one command at a time across both. */
public class VideoEditor extends AudioEditor {

    /**
     * 添加水印：logo 叠加在视频右上角，距边缘 10 像素，音频直接拷贝
     */
    public static void addWaterMark(String videoPath, String logoPath, String desPath, MyFFmpegListener listener) {
        // Like AudioEditor, the command is split on its spaces before the paths go in.
        String[] cmd = command("ffmpeg -y -i %s -i %s -filter_complex overlay=main_w-overlay_w-10:10 -acodec copy %s", videoPath, logoPath, desPath);
        Log.e("ffmpeg", "添加水印：" + Arrays.toString(cmd));
        executeWithRxJava(cmd, listener);
    }

    /**
     * 视频转GIF
     * @param videoPath 源视频地址
     * @param desPath GIF 保存地址
     * @param frameRate 帧率，例如 "10"
     * @param size 输出尺寸 WxH，例如 "480x884"
     */
    public static void mp42Gif(String videoPath, String desPath, String frameRate, String size, MyFFmpegListener listener) {
        String[] cmd = command("ffmpeg -y -i %s -r %s -s %s %s", videoPath, frameRate, size, desPath);
        Log.e("ffmpeg", "视频转GIF：" + Arrays.toString(cmd));
        executeWithRxJava(cmd, listener);
    }

    /**
     * 视频裁剪
     * @param start 起始时间，秒数或 HH:mm:ss[.SSS]
     * @param duration 时长，格式同 start
     */
    public static void cutVideo(String videoPath, String start, String duration, String desPath, MyFFmpegListener listener) {
        // Stream copy: no re-encoding, so the cut starts at the keyframe at or before start.
        String[] cmd = command("ffmpeg -y -ss %s -t %s -i %s -vcodec copy -acodec copy %s", start, duration, videoPath, desPath);
        Log.e("ffmpeg", "视频裁剪：" + Arrays.toString(cmd));
        executeWithRxJava(cmd, listener);
    }
}
