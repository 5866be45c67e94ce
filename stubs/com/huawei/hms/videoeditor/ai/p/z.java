// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.z (binary SDK, not available here).
// Run-only: the beauty engine holder HVEAIBeauty reads (analyzer, mask length, timestamp).
package com.huawei.hms.videoeditor.ai.p;

import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyAnalyzer;

public class z {

    public AIBeautyAnalyzer a;

    public int b;

    public long c;
}
