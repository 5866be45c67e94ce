// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.X (binary SDK, not available here).
// Run-only: error-code report; reports nothing.
package com.huawei.hms.videoeditor.ai.p;

public class X {

    public static void a(String errorCode) {
    }
}
