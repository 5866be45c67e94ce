// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class PictureTextAdLoad: loadAd delivers one
// placeholder PictureTextExpressAd (or onFailed with the no-ad code when "ads.stub.noad" is true,
// or when HnAds was not initialised) on the main looper.
package com.hihonor.adsdk.picturetextad;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.stub.StubAds;

import java.util.Collections;

public class PictureTextAdLoad {
    private final PictureTextAdLoadListener listener;

    private PictureTextAdLoad(PictureTextAdLoadListener listener) {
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
                listener.onAdLoaded(Collections.singletonList(new PictureTextExpressAd(StubAds.context())));
            }
        });
    }

    public static class Builder {
        private PictureTextAdLoadListener listener;

        public Builder setAdSlot(AdSlot slot) {
            return this;
        }

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public PictureTextAdLoad build() {
            return new PictureTextAdLoad(listener);
        }
    }
}
