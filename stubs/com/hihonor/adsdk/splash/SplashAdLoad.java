// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class SplashAdLoad: loadAd delivers a
// placeholder SplashExpressAd (or onFailed with the no-ad code when "ads.stub.noad" is true, or
// when HnAds was not initialised) on the main looper.
package com.hihonor.adsdk.splash;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.stub.StubAds;

public class SplashAdLoad {
    private final SplashAdLoadListener listener;

    private SplashAdLoad(SplashAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.handler().post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.noAd() || StubAds.context() == null) {
                    listener.onFailed(StubAds.NO_AD_CODE, StubAds.NO_AD_MSG);
                    return;
                }
                listener.onLoadSuccess(new SplashExpressAd(StubAds.context()));
            }
        });
    }

    public static class Builder {
        private SplashAdLoadListener listener;

        public Builder setAdSlot(AdSlot slot) {
            return this;
        }

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoad build() {
            return new SplashAdLoad(listener);
        }
    }
}
