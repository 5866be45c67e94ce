// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.c_2 (binary SDK, not available here).
// Run-only: HVEAIBodySeg's init-callback adapter; forwards to HVEAIInitialCallback.
package com.huawei.hms.videoeditor.ai.p;

import com.huawei.hms.videoeditor.ai.HVEAIBodySeg;
import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;

public class c_2 {

    private final HVEAIBodySeg bodySeg;

    private final HVEAIInitialCallback callback;

    public c_2(HVEAIBodySeg bodySeg, HVEAIInitialCallback callback) {
        this.bodySeg = bodySeg;
        this.callback = callback;
    }

    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
