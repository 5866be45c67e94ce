/*
 * Runs an external command through Runtime.exec and collects its result. run starts the process,
 * returning null if exec fails. runWaitFor drains stdout on the calling thread and stderr on a
 * helper thread, then waits for the exit code. It keeps stdout on success or stderr otherwise, and
 * returns both in a CommandResult.
 */
package com.briretra.medialib.command;

import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.medialib.utils.Util;

import java.io.IOException;
import java.util.Arrays;

public class ShellCommand {

    /**
     * Returns null when exec throws an IOException, so callers must check before using the
     * process.
     */
    public Process run(String[] s) {
        Process process = null;
        try {
            LogUtils.i("Run:" + Arrays.asList(s));
            process = Runtime.getRuntime().exec(s);
        } catch (IOException e) {
            LogUtils.e("run: " + s, e);
        }
        return process;
    }

    public CommandResult runWaitFor(String[] s) {
        Process process = run(s);
        Integer exitValue = null;
        String output = null;
        try {
            if (process != null) {
                try {
                    // Both pipes are read while the command runs: one that fills a pipe would
                    // otherwise block, and never exit.
                    final Process running = process;
                    final String[] stderr = new String[1];
                    Thread stderrReader = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            stderr[0] = Util.convertInputStreamToString(running.getErrorStream());
                        }
                    });
                    stderrReader.start();
                    String stdout = Util.convertInputStreamToString(process.getInputStream());
                    // Joined before waitFor so stderr[0] is filled by the time the exit value
                    // decides which stream to keep.
                    stderrReader.join();
                    exitValue = process.waitFor();
                    if (CommandResult.success(exitValue)) {
                        output = stdout;
                    } else {
                        output = stderr[0];
                    }
                } catch (InterruptedException e) {
                    // An interrupt leaves exitValue and output both null, and the result is built
                    // from those nulls.
                    LogUtils.e("Interrupt exception", e);
                }
            }
        } finally {
            // Runs even when run returned null, so Util.destroyProcess can receive null here.
            Util.destroyProcess(process);
        }
        return new CommandResult(CommandResult.success(exitValue), output);
    }
}
