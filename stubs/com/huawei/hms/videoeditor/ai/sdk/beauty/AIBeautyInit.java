// Stand-in for the Huawei video editor AI SDK's AIBeautyInit (binary SDK, not available here).
// Run-only: the init result HVEAIBeauty reads (mask length, state 0 = ok).
package com.huawei.hms.videoeditor.ai.sdk.beauty;

public class AIBeautyInit {

    public int length;

    public int state;
}
