/*
 * Base listener for RxFFmpeg command callbacks whose default finish, progress, cancel and error
 * handling only logs under the "ffmpeg" tag; subclasses override the callbacks they need.
 */
package com.pelberix.rxffmpeg.listener;

import android.util.Log;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public abstract class MyFFmpegListener implements RxFFmpegInvoke.IFFmpegListener {

    @Override
    public void onFinish() {
        Log.e("ffmpeg", "onFinish");
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        Log.e("ffmpeg", "onProgress，progress=" + progress + ",progressTime=" + progressTime);
    }

    @Override
    public void onCancel() {
        Log.e("ffmpeg", "onCancel");
    }

    @Override
    public void onError(String message) {
        Log.e("ffmpeg", "onError:" + message);
    }
}
