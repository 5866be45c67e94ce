// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK class NativeAdLoader: loadAd delivers a
// placeholder NativeAd to the NativeAdLoadedListener (or onAdFailed with the no-ad code when
// "ads.stub.noad" is true) on the main looper.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.stub.StubAds;

/**
 * The Builder keeps only its two listeners; the context, ad ID, native-ad options and the AdParam
 * given to loadAd are all dropped, so every loader acts the same whatever slot it names.
 */
public class NativeAdLoader {
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        this.loadedListener = builder.loadedListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdParam param) {
        StubAds.handler().post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.noAd()) {
                    if (adListener != null) {
                        adListener.onAdFailed(StubAds.NO_AD_CODE);
                    }
                    return;
                }
                if (loadedListener != null) {
                    loadedListener.onNativeAdLoaded(new NativeAd(adListener));
                }
            }
        });
    }

    public static class Builder {
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
