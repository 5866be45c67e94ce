// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.y (binary SDK, not available here).
// Run-only: the analyzer callback HVEAIBeauty.initEngine hands to AIBeautyAnalyzerFactory; stores the analyzer and forwards to HVEAIInitialCallback.
package com.huawei.hms.videoeditor.ai.p;

import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyAnalyzerFactory;

public class y implements AIBeautyAnalyzerFactory.AnalyzerCallback {

    private final z engine;

    private final long beginTime;

    private final HVEAIInitialCallback callback;

    public y(z engine, long beginTime, HVEAIInitialCallback callback) {
        this.engine = engine;
        this.beginTime = beginTime;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AIBeautyAnalyzer analyzer) {
        engine.a = analyzer;
        Z.a(true, "AiBeauty_Init", beginTime);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Z.a(false, "AiBeauty_Init", beginTime);
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
