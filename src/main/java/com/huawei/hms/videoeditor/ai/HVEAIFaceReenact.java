/*
 * Sends a file to the face-reenact cloud service through faceReenactEngine and returns a String
 * result through HVEAIProcessCallback. There is no file-type check, so any non-empty path is sent.
 */
package com.huawei.hms.videoeditor.ai;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudSetting;
import com.huawei.hms.videoeditor.ai.p.aa;
import com.huawei.hms.videoeditor.ai.p.f_2;
import com.huawei.hms.videoeditor.ai.p.sa;
import com.huawei.hms.videoeditor.ai.p.w;

/**
 * interruptProcess leaves faceReenactEngine null, and process rebuilds it when needed.
 */
public class HVEAIFaceReenact {

    public w faceReenactEngine;

    public HVEAIFaceReenact() {
        faceReenactEngine = new w(HVEAIApplication.appContext);
        aa.a(HVEAIApplication.appContext);
    }

    public void interruptProcess() {
        sa.d("HVEAIFaceReenact", "enter interruptFaceReenact");
        if (faceReenactEngine == null) {
            sa.b("HVEAIFaceReenact", "face reenact engine is null!");
            return;
        }
        faceReenactEngine.d();
        faceReenactEngine = null;
    }

    public void process(String filePath, final HVEAIProcessCallback<String> processCallback) {
        // Without a callback nothing can be reported, so the call only logs.
        if (processCallback == null) {
            sa.b("HVEAIFaceReenact", "processCallback is null.");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            String str = "filePath is null.";
            sa.b("HVEAIFaceReenact", str);
            processCallback.onError(20105, str);
            return;
        }
        // The setting is built before the engine is checked, and beginTime is taken before a
        // rebuilt engine is created, so that creation counts toward the measured time.
        AICloudSetting setting = new AICloudSetting.Factory()
                .setFilePath(filePath).setServiceName("face-reenact").setPatternType(1).a();
        long beginTime = System.currentTimeMillis();
        if (faceReenactEngine == null) {
            faceReenactEngine = new w(HVEAIApplication.appContext);
        }
        faceReenactEngine.a(setting);
        faceReenactEngine.a(new f_2(this, processCallback,
                beginTime, filePath));
    }
}
