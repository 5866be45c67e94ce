// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.B (binary SDK, not available here).
// Run-only: the head-segmentation engine HVEAIBodySeg drives; there is no model in this build, so init and process fail through their callbacks.
package com.huawei.hms.videoeditor.ai.p;

import android.graphics.Bitmap;

public class B {

    /**
     * Error code reported when the segmentation model is missing.
     */
    public static final int ERROR_NO_ENGINE = 20101;

    public void a(c_2 callback) {
        callback.onError(ERROR_NO_ENGINE, "head seg engine is not available");
    }

    public void a(Bitmap bitmap, d_2 callback) {
        callback.onError(ERROR_NO_ENGINE, "head seg engine is not available");
    }

    public void a() {
    }
}
