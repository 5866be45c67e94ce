// Stand-in for the Huawei video editor AI SDK's HVEAIProcessCallback (binary SDK, not available here).
// Run-only: lets the decompiled ai/*.java files compile; nothing in the app uses it.
package com.huawei.hms.videoeditor.ai;

public interface HVEAIProcessCallback<T> {
    void onResult(T result);

    void onError(int errorCode, String errorMessage);
}
