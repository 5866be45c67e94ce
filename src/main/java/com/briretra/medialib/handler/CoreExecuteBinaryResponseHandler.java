/*
 * No-op implementation of every execute callback, including both onProgress overloads, so a caller
 * can subclass it and override only the events it needs.
 */
package com.briretra.medialib.handler;

public class CoreExecuteBinaryResponseHandler implements CoreExecuteResponseHandler {

    @Override
    public void onSuccess(String message) {}

    @Override
    public void onProgress(int progress) {}

    @Override
    public void onProgress(String message) {}

    @Override
    public void onFailure(String message) {}

    @Override
    public void onStart() {}

    @Override
    public void onFinish() {}

}
