// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.Z (binary SDK, not available here).
// Run-only: usage-statistics report (success flag, event, start ms); reports nothing.
package com.huawei.hms.videoeditor.ai.p;

public class Z {

    public static void a(boolean success, String event, long beginTime) {
    }
}
