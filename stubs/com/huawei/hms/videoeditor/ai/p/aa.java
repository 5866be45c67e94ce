// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.aa (binary SDK, not available here).
// Run-only: the AI SDK's per-feature context hook; does nothing.
package com.huawei.hms.videoeditor.ai.p;

import android.content.Context;

public class aa {

    public static void a(Context context) {
    }
}
