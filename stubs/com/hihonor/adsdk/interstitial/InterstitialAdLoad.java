// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class InterstitialAdLoad: loadAd delivers a
// placeholder InterstitialExpressAd (or onFailed with the no-ad code when "ads.stub.noad" is true)
// on the main looper.
package com.hihonor.adsdk.interstitial;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.stub.StubAds;

public class InterstitialAdLoad {
    private final InterstitialAdLoadListener listener;

    private InterstitialAdLoad(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.handler().post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.noAd()) {
                    listener.onFailed(StubAds.NO_AD_CODE, StubAds.NO_AD_MSG);
                    return;
                }
                listener.onAdLoaded(new InterstitialExpressAd());
            }
        });
    }

    public static class Builder {
        private InterstitialAdLoadListener listener;

        public Builder setAdSlot(AdSlot slot) {
            return this;
        }

        public Builder setInterstitialAdLoadListener(InterstitialAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoad build() {
            return new InterstitialAdLoad(listener);
        }
    }
}
