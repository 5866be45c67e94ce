package com.briretra.medialib.handler;

/**
 * Callbacks for one executed command: output text on success or failure, and progress as text or
 * an integer.
 */
public interface CoreExecuteResponseHandler extends ResponseHandler {

    void onSuccess(String message);

    void onProgress(String message);

    void onProgress(int progress);

    void onFailure(String message);

}
