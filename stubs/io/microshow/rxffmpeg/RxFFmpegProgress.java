// Replaces RxFFmpeg's progress item (io.microshow.rxffmpeg). Small working replacement: one event
// of a running command, as emitted by RxFFmpegInvoke.runCommandRxJava.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    public static final int STATE_PROGRESS = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;

    public final int state;
    /**
     * Percent of the input duration reached, 0-100.
     */
    public final int progress;
    /**
     * Media time reached, in milliseconds.
     */
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
