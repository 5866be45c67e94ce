// Stand-in for the Huawei video editor SDK's HVEEventApplication (vendor analytics, not available here).
// Run-only: lets the decompiled HVEAIApplication compile; it reports nothing.
package com.huawei.hms.videoeditor.event;

import android.content.Context;

public class HVEEventApplication {

    public static void init(Context context) {
    }
}
