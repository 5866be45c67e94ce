// Stand-in for the Honor ads (com.hihonor.adsdk) SDK interface InterstitialAdLoadListener.
package com.hihonor.adsdk.base.api.interstitial;

public interface InterstitialAdLoadListener {
    void onFailed(String code, String errorMsg);

    void onAdLoaded(InterstitialExpressAd ad);
}
