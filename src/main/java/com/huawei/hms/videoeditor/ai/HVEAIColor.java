/*
 * Sends an image or a video to a cloud colorize service and returns a String result through
 * HVEAIProcessCallback. process checks the path and the file type, picks the service name from the
 * type and applies an AICloudSetting to colorEngine. It then starts colorEngine with an e_2
 * wrapper that holds the callback, the start time, the path and the video flag.
 */
package com.huawei.hms.videoeditor.ai;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudSetting;
import com.huawei.hms.videoeditor.ai.p.aa;
import com.huawei.hms.videoeditor.ai.p.e_2;
import com.huawei.hms.videoeditor.ai.p.sa;
import com.huawei.hms.videoeditor.ai.p.w;
import com.huawei.hms.videoeditor.ai.util.HVEUtil;

/**
 * interruptProcess leaves colorEngine null, and process rebuilds it when it is next called.
 */
public class HVEAIColor {

    public w colorEngine;

    public HVEAIColor() {
        colorEngine = new w(HVEAIApplication.appContext);
        aa.a(HVEAIApplication.appContext);
    }

    public void interruptProcess() {
        sa.d("HVEAIColor", "enter interrupt ai color");
        if (colorEngine == null) {
            sa.b("HVEAIColor", "ai color engine is null!");
            return;
        }
        colorEngine.d();
        colorEngine = null;
    }

    public void process(String filePath, final HVEAIProcessCallback<String> processCallback) {
        // With no callback there is nowhere to report, so the call only logs and returns.
        if (processCallback == null) {
            sa.b("HVEAIColor", "processCallback is null.");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            String str = "filePath is null.";
            sa.b("HVEAIColor", str);
            processCallback.onError(20105, str);
            return;
        }
        boolean isVideo = HVEUtil.isVideo(filePath);
        boolean isImage = HVEUtil.isLegalImage(filePath);
        // Files that are neither a video nor an accepted image get 20123; a file that matches both
        // is treated as a video.
        if (!isVideo && !isImage) {
            sa.b("HVEAIColor", "file is not support!");
            processCallback.onError(20123, "file is not support!");
            return;
        }
        String serviceName = isVideo ? "ai-colorize" : "ai-colorize-image";
        if (colorEngine == null) {
            colorEngine = new w(HVEAIApplication.appContext);
        }
        AICloudSetting setting = new AICloudSetting.Factory()
                .setFilePath(filePath).setServiceName(serviceName).setPatternType(1).a();
        // The setting is applied before the run call and beginTime is taken after it, so the
        // measured time starts at the run call.
        colorEngine.a(setting);
        long beginTime = System.currentTimeMillis();
        colorEngine.a(new e_2(this, processCallback,
                beginTime, filePath, isVideo));
    }
}
