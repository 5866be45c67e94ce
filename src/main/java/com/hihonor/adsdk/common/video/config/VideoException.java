/*
 * Checked exception whose every message ends with the same fixed version suffix, optionally
 * carrying an integer error code and a cause.
 */
package com.hihonor.adsdk.common.video.config;

/**
 * VideoException是ads sdk的异常类
 */
public class VideoException extends Exception {

    private static final String VERSION_SUFFIX = ". Version: 1.0.25.104";

    /**
     * Stays 0 whenever a constructor without an errorCode argument is used, so a zero here cannot
     * be told apart from an explicitly passed zero.
     */
    private int errorCode;

    public VideoException(String errorMessage) {
        super(errorMessage + VERSION_SUFFIX);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public VideoException(int errorCode, String detailMessage) {
        super(detailMessage + VERSION_SUFFIX);
        this.errorCode = errorCode;
    }

    public VideoException(String errorMessage,Throwable throwable) {
        super(errorMessage + VERSION_SUFFIX, throwable);
    }

    public VideoException(int errorCode,String errorMessage,Throwable throwable) {
        super(errorMessage + VERSION_SUFFIX, throwable);
        this.errorCode = errorCode;
    }

    public VideoException(Throwable throwable) {
        // The message is fixed text instead of the cause's own message, so read getCause() for the
        // underlying detail.
        super("No explanation error. Version: 1.0.25.104", throwable);
    }

    public VideoException(int errorCode, Throwable throwable) {
        super("No explanation error. Version: 1.0.25.104", throwable);
        this.errorCode = errorCode;
    }
}
