// Stand-in for the Huawei video editor AI SDK's AIBeautyAnalyzer (binary SDK, not available here).
// Run-only: a no-op analyzer; frames are left unchanged.
package com.huawei.hms.videoeditor.ai.sdk.beauty;

public class AIBeautyAnalyzer {

    public AIBeautyInit init(AIBeautyFrame frame) {
        return new AIBeautyInit();
    }

    public void analyseFrame(AIBeautyFrame frame) {
    }

    public int resize(AIBeautyFrame frame) {
        return 0;
    }

    public void stop() {
    }
}
