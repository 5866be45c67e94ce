// Stand-in for the Huawei video editor AI SDK's AIApplication (binary SDK, not available here).
// Run-only: keeps the credentials HVEAIApplication forwards; nothing reads them.
package com.huawei.hms.videoeditor.ai.common;

public class AIApplication {

    private static final AIApplication INSTANCE = new AIApplication();

    private String apiKey;

    private String accessToken;

    private AIApplication() {
    }

    public static AIApplication getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
