package com.briretra.medialib.command;

/**
 * Outcome of one finished shell command: whether it exited with 0, and its output.
 */
public class CommandResult {

    public final boolean success;
    public final String output;

    public CommandResult(boolean success, String output) {
        this.success = success;
        this.output = output;
    }

    /**
     * A missing exit value (failed exec or interrupted wait) counts as failure.
     */
    public static boolean success(Integer exitValue) {
        return exitValue != null && exitValue == 0;
    }
}
