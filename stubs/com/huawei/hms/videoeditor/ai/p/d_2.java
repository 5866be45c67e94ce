// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.d_2 (binary SDK, not available here).
// Run-only: HVEAIBodySeg's process-callback adapter; forwards the mask or reports the error.
package com.huawei.hms.videoeditor.ai.p;

import com.huawei.hms.videoeditor.ai.HVEAIBodySeg;
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;

public class d_2 {

    private final HVEAIBodySeg bodySeg;

    private final HVEAIProcessCallback<byte[]> callback;

    private final long beginTime;

    public d_2(HVEAIBodySeg bodySeg, HVEAIProcessCallback<byte[]> callback, long beginTime) {
        this.bodySeg = bodySeg;
        this.callback = callback;
        this.beginTime = beginTime;
    }

    public void onResult(byte[] mask) {
        Z.a(true, "AiHeadSeg_Segmentation", beginTime);
        if (callback != null) {
            callback.onResult(mask);
        }
    }

    /**
     * The last two digits of the code become the report suffix, e.g. 20101 gives "01".
     */
    public void onError(int errorCode, String errorMessage) {
        bodySeg.reportResult(beginTime, String.format(java.util.Locale.US, "%02d", errorCode % 100));
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
