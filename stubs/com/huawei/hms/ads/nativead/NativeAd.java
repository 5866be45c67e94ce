// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK class NativeAd: a placeholder native ad
// (title "Ad"). NativeView.setNativeAd reports its impression and clicks to the loader's
// AdListener.
package com.huawei.hms.ads.nativead;

import android.os.Handler;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.stub.StubAds;

public class NativeAd {
    private final Handler handler = StubAds.handler();
    private final MediaContent mediaContent = new MediaContent();
    private AdListener listener;

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    NativeAd(AdListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getAdSource() {
        return "Ad";
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public String getCallToAction() {
        return null;
    }

    /** Not an app ad (103, 106). */
    public int getCreativeType() {
        return 2;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    void reportImpression() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdImpression();
                }
            }
        });
    }

    void reportClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
