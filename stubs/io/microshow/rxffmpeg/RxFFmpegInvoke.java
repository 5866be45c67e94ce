// Replaces RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke. Small working replacement: runs the
// command with the system ffmpeg binary as a process instead of the library's bundled one.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    /**
     * Commands start with the literal "ffmpeg", which is replaced by this path.
     */
    static final String FFMPEG_PATH = "/usr/bin/ffmpeg";

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");

    private static volatile RxFFmpegInvoke instance;

    private final Set<Task> runningTasks = new HashSet<>();
    private Scheduler mainScheduler;

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the command on the calling thread and calls the listener there. Returns ffmpeg's exit
     * value, or -1 when the process could not be started.
     */
    public int runCommand(String[] command, IFFmpegListener listener) {
        return new Task(command).run(listener);
    }

    /**
     * Runs the command on an io thread when subscribed and delivers the events on the main
     * thread. Disposing the subscriber stops the process.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(final FlowableEmitter<RxFFmpegProgress> emitter) {
                final Task task = new Task(command);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        task.cancel();
                    }
                });
                task.run(new IFFmpegListener() {
                    @Override
                    public void onFinish() {
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0));
                        emitter.onComplete();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, progress, progressTime));
                    }

                    @Override
                    public void onCancel() {
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(String message) {
                        emitter.tryOnError(new RuntimeException(message));
                    }
                });
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(getMainScheduler());
    }

    /**
     * Stops every running command; each one reports onCancel.
     */
    public void exit() {
        Task[] tasks;
        synchronized (runningTasks) {
            tasks = runningTasks.toArray(new Task[0]);
        }
        for (Task task : tasks) {
            task.cancel();
        }
    }

    private synchronized Scheduler getMainScheduler() {
        if (mainScheduler == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            mainScheduler = Schedulers.from(new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            });
        }
        return mainScheduler;
    }

    private static long parseMillis(Matcher m) {
        return (Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60) * 1000
                + Math.round(Double.parseDouble(m.group(3)) * 1000);
    }

    /**
     * One ffmpeg process. ffmpeg writes its log, with the input "Duration:" and the running
     * "time=" lines, to stderr; stdout is merged into it.
     */
    private final class Task {

        private final String[] command;
        private Process process;
        private boolean cancelled;

        Task(String[] command) {
            this.command = command;
        }

        int run(IFFmpegListener listener) {
            String[] cmd = Arrays.copyOf(command, command.length);
            if (cmd.length > 0 && "ffmpeg".equals(cmd[0])) {
                cmd[0] = FFMPEG_PATH;
            }
            synchronized (this) {
                if (cancelled) {
                    if (listener != null) listener.onCancel();
                    return -1;
                }
                try {
                    // This starts an external process, so the device needs an ffmpeg binary at
                    // FFMPEG_PATH; RxFFmpeg itself runs its bundled native ffmpeg inside the app
                    // process. A binary that cannot be started gives onError with the exception
                    // message and a return of -1.
                    process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                } catch (IOException e) {
                    if (listener != null) listener.onError(e.getMessage());
                    return -1;
                }
            }
            synchronized (runningTasks) {
                runningTasks.add(this);
            }
            int exitValue = -1;
            String lastLine = "";
            try {
                process.getOutputStream().close();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                long duration = 0;
                String line;
                // readLine also ends a line at '\r', which ffmpeg uses between progress updates.
                while ((line = reader.readLine()) != null) {
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    lastLine = line.trim();
                    Matcher m = DURATION.matcher(line);
                    if (duration == 0 && m.find()) {
                        duration = parseMillis(m);
                    }
                    m = TIME.matcher(line);
                    if (m.find() && listener != null && !isCancelled()) {
                        long time = parseMillis(m);
                        int progress = duration > 0 ? (int) Math.min(100, time * 100 / duration) : 0;
                        listener.onProgress(progress, time);
                    }
                }
                exitValue = process.waitFor();
            } catch (IOException | InterruptedException e) {
                lastLine = e.getMessage();
                process.destroy();
            } finally {
                synchronized (runningTasks) {
                    runningTasks.remove(this);
                }
            }
            if (listener != null) {
                if (isCancelled()) {
                    listener.onCancel();
                } else if (exitValue == 0) {
                    listener.onFinish();
                } else {
                    listener.onError("ffmpeg exit " + exitValue + ": " + lastLine);
                }
            }
            return exitValue;
        }

        synchronized boolean isCancelled() {
            return cancelled;
        }

        synchronized void cancel() {
            cancelled = true;
            if (process != null) {
                process.destroy();
            }
        }
    }
}
