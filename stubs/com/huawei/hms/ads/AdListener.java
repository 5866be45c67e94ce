// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK class AdListener: every event is a no-op
// to override.
package com.huawei.hms.ads;

public class AdListener {

    public void onAdFailed(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLeave() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
