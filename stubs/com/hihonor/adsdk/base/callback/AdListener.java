// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class AdListener: every event is a no-op to
// override.
package com.hihonor.adsdk.base.callback;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdSkip(int type) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdImpressionFailed(int code, String errorMsg) {
    }

    public void onMiniAppStarted() {
    }
}
