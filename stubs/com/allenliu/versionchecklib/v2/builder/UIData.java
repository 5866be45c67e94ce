// Replaces CheckVersionLib's com.allenliu.versionchecklib.v2.builder.UIData. Small working
// replacement: carries the download URL into AllenVersionChecker.downloadOnly.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {

    private String downloadUrl;

    private UIData() {
    }

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
