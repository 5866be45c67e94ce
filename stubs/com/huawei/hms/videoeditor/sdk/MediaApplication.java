// Stand-in for the Huawei video editor SDK's MediaApplication (binary SDK, not available here).
// Run-only: it keeps the api key and licence id the app sets; nothing in this build reads them.
package com.huawei.hms.videoeditor.sdk;

/**
 * Process-wide holder of the editor credentials set by VideoEditorApplication.
 */
public class MediaApplication {

    private static final MediaApplication INSTANCE = new MediaApplication();

    private String apiKey;

    private String licenseId;

    private MediaApplication() {
    }

    public static MediaApplication getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }
}
