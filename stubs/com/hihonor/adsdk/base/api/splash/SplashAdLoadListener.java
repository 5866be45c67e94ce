// Stand-in for the Honor ads (com.hihonor.adsdk) SDK interface SplashAdLoadListener.
package com.hihonor.adsdk.base.api.splash;

public interface SplashAdLoadListener {
    void onLoadSuccess(SplashExpressAd ad);

    void onFailed(String code, String errorMsg);
}
