// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.e_2 (binary SDK, not available here).
// Run-only: HVEAIColor's cloud-callback adapter; forwards to HVEAIProcessCallback.
package com.huawei.hms.videoeditor.ai.p;

import com.huawei.hms.videoeditor.ai.HVEAIColor;
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;

public class e_2 implements w.Callback {

    private final HVEAIColor color;

    private final HVEAIProcessCallback<String> callback;

    private final long beginTime;

    private final String filePath;

    private final boolean isVideo;

    public e_2(HVEAIColor color, HVEAIProcessCallback<String> callback, long beginTime,
               String filePath, boolean isVideo) {
        this.color = color;
        this.callback = callback;
        this.beginTime = beginTime;
        this.filePath = filePath;
        this.isVideo = isVideo;
    }

    @Override
    public void onResult(String resultPath) {
        Z.a(true, "AiColor_Color", beginTime);
        callback.onResult(resultPath);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Z.a(false, "AiColor_Color", beginTime);
        callback.onError(errorCode, errorMessage);
    }
}
