// Stand-in for the Huawei video editor AI SDK's obfuscated class ai.p.w (binary SDK, not available here).
// Run-only: the cloud engine HVEAIColor / HVEAIFaceReenact use; there is no cloud service here, so every request fails through its callback.
package com.huawei.hms.videoeditor.ai.p;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudSetting;

public class w {

    /**
     * Error code reported when the cloud service cannot be reached.
     */
    public static final int ERROR_NO_CLOUD = 20102;

    private AICloudSetting setting;

    public w(Context context) {
    }

    public void a(AICloudSetting setting) {
        this.setting = setting;
    }

    public void a(Callback callback) {
        String service = setting == null ? "" : setting.getServiceName();
        callback.onError(ERROR_NO_CLOUD, "cloud service " + service + " is not available");
    }

    /**
     * Cancels a running request; none ever runs here.
     */
    public void d() {
    }

    public interface Callback {
        void onResult(String resultPath);

        void onError(int errorCode, String errorMessage);
    }
}
