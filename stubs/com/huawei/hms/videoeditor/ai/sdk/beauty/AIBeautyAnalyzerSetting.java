// Stand-in for the Huawei video editor AI SDK's AIBeautyAnalyzerSetting (binary SDK, not available here).
// Run-only: an empty setting so that the decompiled HVEAIBeauty compiles.
package com.huawei.hms.videoeditor.ai.sdk.beauty;

public class AIBeautyAnalyzerSetting {

    private AIBeautyAnalyzerSetting() {
    }

    public static class Factory {
        public AIBeautyAnalyzerSetting create() {
            return new AIBeautyAnalyzerSetting();
        }
    }
}
