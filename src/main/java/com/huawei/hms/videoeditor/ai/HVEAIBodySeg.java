/*
 * Wraps a segmentation engine that takes a Bitmap and returns its result as bytes through an
 * HVEAIProcessCallback. Input problems are reported both to the callback and through reportResult.
 */
package com.huawei.hms.videoeditor.ai;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.ai.p.B;
import com.huawei.hms.videoeditor.ai.p.X;
import com.huawei.hms.videoeditor.ai.p.Y;
import com.huawei.hms.videoeditor.ai.p.Z;
import com.huawei.hms.videoeditor.ai.p.aa;
import com.huawei.hms.videoeditor.ai.p.c_2;
import com.huawei.hms.videoeditor.ai.p.d_2;
import com.huawei.hms.videoeditor.ai.p.sa;

public class HVEAIBodySeg {

    public B headSegEngine;

    public HVEAIBodySeg() {
        headSegEngine = new B();
        aa.a(HVEAIApplication.appContext);
    }

    /**
     * Rebuilds the engine if releaseEngine cleared it, so init can follow a release.
     */
    public void initEngine(final HVEAIInitialCallback callback) {
        if (headSegEngine == null) {
            headSegEngine = new B();
        }
        headSegEngine.a(new c_2(this, callback));
    }

    public void process(Bitmap bitmap, final HVEAIProcessCallback<byte[]> callback) {
        long beginTime = System.currentTimeMillis();
        // The bitmap check comes first, so a null bitmap gives 20105 even when the engine is gone.
        if (bitmap == null) {
            final String errorMessage = "filePath is null.";
            sa.b("HVEAIHeadSeg", errorMessage);
            if (callback != null) {
                callback.onError(20105, errorMessage);
            }
            reportResult(beginTime, "05");
            return;
        }
        if (headSegEngine == null) {
            String errorMessage = "HeadSegEngine not initialized.";
            sa.b("HVEAIHeadSeg", errorMessage);
            if (callback != null) {
                callback.onError(20101, errorMessage);
            }
            reportResult(beginTime, "01");
            return;
        }
        headSegEngine.a(bitmap, new d_2(this, callback, beginTime));
    }

    /**
     * After this, process reports 20101 until initEngine runs again.
     */
    public void releaseEngine() {
        sa.d("HVEAIHeadSeg", "enter releaseEngine");
        if (headSegEngine == null) {
            sa.b("HVEAIHeadSeg", "head seg engine is null!");
            return;
        }
        headSegEngine.a();
        headSegEngine = null;
    }

    public final void reportResult(long beginTime, String errorCode) {
        // Example: code 05 becomes 22105 and 01 becomes 22101 before being passed to the report
        // calls.
        errorCode = "221" + errorCode;
        Y.a(false, "AiHeadSeg_Segmentation",
            0.0, errorCode, 1.0, "", 0.0);
        X.a(errorCode);
        Z.a(false, "AiHeadSeg_Segmentation", beginTime);
    }
}
