// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.f_2 (binary SDK, not available here).
// Run-only: HVEAIFaceReenact's cloud-callback adapter; forwards to HVEAIProcessCallback.
package com.huawei.hms.videoeditor.ai.p;

import com.huawei.hms.videoeditor.ai.HVEAIFaceReenact;
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;

public class f_2 implements w.Callback {

    private final HVEAIFaceReenact faceReenact;

    private final HVEAIProcessCallback<String> callback;

    private final long beginTime;

    private final String filePath;

    public f_2(HVEAIFaceReenact faceReenact, HVEAIProcessCallback<String> callback, long beginTime,
               String filePath) {
        this.faceReenact = faceReenact;
        this.callback = callback;
        this.beginTime = beginTime;
        this.filePath = filePath;
    }

    @Override
    public void onResult(String resultPath) {
        Z.a(true, "AiFaceReenact", beginTime);
        callback.onResult(resultPath);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Z.a(false, "AiFaceReenact", beginTime);
        callback.onError(errorCode, errorMessage);
    }
}
