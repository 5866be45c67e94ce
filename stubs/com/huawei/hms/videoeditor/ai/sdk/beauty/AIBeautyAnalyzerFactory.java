// Stand-in for the Huawei video editor AI SDK's AIBeautyAnalyzerFactory (binary SDK, not available here).
// Run-only: there is no beauty engine in this build, so every request fails through the callback.
package com.huawei.hms.videoeditor.ai.sdk.beauty;

public class AIBeautyAnalyzerFactory {

    /**
     * Error code reported when no analyzer can be created.
     */
    public static final int ERROR_NO_ENGINE = 20101;

    private static final AIBeautyAnalyzerFactory INSTANCE = new AIBeautyAnalyzerFactory();

    public static AIBeautyAnalyzerFactory getInstance() {
        return INSTANCE;
    }

    public void getBeautyAnalyzer(AIBeautyAnalyzerSetting setting, AnalyzerCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NO_ENGINE, "beauty engine is not available");
        }
    }

    public interface AnalyzerCallback {
        void onSuccess(AIBeautyAnalyzer analyzer);

        void onError(int errorCode, String errorMessage);
    }
}
