// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK class SplashAdDisplayListener: every
// event is a no-op to override.
package com.huawei.hms.ads.splash;

public abstract class SplashAdDisplayListener {

    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
