/*
 * Adapts RxFFmpeg's subscriber callbacks to a MyFFmpegListener. Finish, progress, cancel and error
 * are each forwarded unchanged to the listener given at construction, and are dropped when that
 * listener is null.
 */
package com.pelberix.rxffmpeg.handler;

import com.pelberix.rxffmpeg.listener.MyFFmpegListener;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class MyFFmpegHandler extends RxFFmpegSubscriber {

    /**
     * May be null; each callback checks it before forwarding.
     */
    private MyFFmpegListener mListener;

    public MyFFmpegHandler(MyFFmpegListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onFinish() {
        if (mListener != null)
            mListener.onFinish();
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        if (mListener != null)
            mListener.onProgress(progress, progressTime);
    }

    @Override
    public void onCancel() {
        if (mListener != null)
            mListener.onCancel();
    }

    @Override
    public void onError(String message) {
        if (mListener != null)
            mListener.onError(message);
    }
}
