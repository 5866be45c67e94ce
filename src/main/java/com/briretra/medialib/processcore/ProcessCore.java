package com.briretra.medialib.processcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.briretra.medialib.command.CommandResult;
import com.briretra.medialib.command.ShellCommand;
import com.briretra.medialib.exceptions.CommandAlreadyRunningException;
import com.briretra.medialib.exceptions.NotSupportedException;
import com.briretra.medialib.handler.CoreExecuteResponseHandler;
import com.briretra.medialib.handler.CoreLoadBinaryResponseHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runs ffmpeg commands one at a time with the system ffmpeg binary. Nothing is copied from the
 * assets, so R.string.shipped_ffmpeg_version is not compared.
 */
public class ProcessCore {

    static final String FFMPEG_PATH = "/usr/bin/ffmpeg";

    private static ProcessCore sInstance;

    private final ShellCommand mShellCommand = new ShellCommand();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning = false;

    private ProcessCore() {
    }

    /**
     * The context is not needed: the binary is the system one, not a copy in the files folder.
     */
    public static synchronized ProcessCore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProcessCore();
        }
        return sInstance;
    }

    /**
     * Checks the binary on the calling thread: missing throws NotSupportedException, present but
     * not executable reports onFailure.
     */
    public void loadBinary(CoreLoadBinaryResponseHandler handler) throws NotSupportedException {
        File binary = new File(FFMPEG_PATH);
        if (!binary.exists()) {
            throw new NotSupportedException("ffmpeg binary not found: " + FFMPEG_PATH);
        }
        handler.onStart();
        if (binary.canExecute()) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
        handler.onFinish();
    }

    /**
     * cmd holds ffmpeg's arguments only, without the program name. onStart runs on the calling
     * thread; the command runs on a worker thread, and onProgress (one call per output line),
     * onSuccess/onFailure with the whole output, then onFinish are posted to the main thread.
     */
    public void execute(String[] cmd, final CoreExecuteResponseHandler handler) throws CommandAlreadyRunningException {
        synchronized (this) {
            if (mRunning) {
                throw new CommandAlreadyRunningException("ProcessCore command is already running");
            }
            mRunning = true;
        }
        final String[] command = new String[cmd.length + 1];
        command[0] = FFMPEG_PATH;
        System.arraycopy(cmd, 0, command, 1, cmd.length);

        handler.onStart();
        new Thread("ProcessCore") {
            @Override
            public void run() {
                final CommandResult result = runCommand(command, handler);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ProcessCore.this) {
                            mRunning = false;
                        }
                        if (result.success) {
                            handler.onSuccess(result.output);
                        } else {
                            handler.onFailure(result.output);
                        }
                        handler.onFinish();
                    }
                });
            }
        }.start();
    }

    /**
     * ffmpeg logs to stderr, so stderr is read line by line while the command runs; stdout is
     * read at the same time on a second thread and appended after stderr.
     */
    private CommandResult runCommand(String[] command, final CoreExecuteResponseHandler handler) {
        Process process = mShellCommand.run(command);
        if (process == null) {
            return new CommandResult(false, "cannot start " + command[0]);
        }
        StringBuilder output = new StringBuilder();
        Integer exitValue = null;
        try {
            // ffmpeg would otherwise watch an open stdin for key presses.
            process.getOutputStream().close();
            final InputStream stdout = process.getInputStream();
            final StringBuilder stdoutOutput = new StringBuilder();
            Thread stdoutReader = new Thread("ProcessCore-stdout") {
                @Override
                public void run() {
                    try {
                        readLines(stdout, stdoutOutput, handler);
                    } catch (IOException e) {
                        stdoutOutput.append(e.getMessage());
                    }
                }
            };
            stdoutReader.start();
            readLines(process.getErrorStream(), output, handler);
            stdoutReader.join();
            output.append(stdoutOutput);
            exitValue = process.waitFor();
        } catch (IOException | InterruptedException e) {
            output.append(e.getMessage());
        } finally {
            process.destroy();
        }
        return new CommandResult(CommandResult.success(exitValue), output.toString());
    }

    private void readLines(InputStream in, StringBuilder output, final CoreExecuteResponseHandler handler) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            output.append(line).append('\n');
            final String progressLine = line;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onProgress(progressLine);
                }
            });
        }
    }
}
