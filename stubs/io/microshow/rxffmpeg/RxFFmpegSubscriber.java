// Replaces RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegSubscriber. Small working replacement: a
// disposable subscriber that turns the Flowable's events into the four listener callbacks.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress>
        implements RxFFmpegInvoke.IFFmpegListener {

    @Override
    public void onNext(RxFFmpegProgress progress) {
        switch (progress.state) {
            case RxFFmpegProgress.STATE_FINISH:
                onFinish();
                break;
            case RxFFmpegProgress.STATE_CANCEL:
                onCancel();
                break;
            default:
                onProgress(progress.progress, progress.progressTime);
                break;
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
