// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.Y (binary SDK, not available here).
// Run-only: result-statistics report; reports nothing.
package com.huawei.hms.videoeditor.ai.p;

public class Y {

    public static void a(boolean success, String event, double value, String errorCode,
                         double count, String extra, double cost) {
    }
}
