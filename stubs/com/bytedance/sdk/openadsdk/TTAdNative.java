// Stand-in for the CSJ/Pangle (com.bytedance.sdk.openadsdk) ad SDK type TTAdNative: every load
// delivers placeholder ads (or the no-ad error when "ads.stub.noad" is true) on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.stub.StubAds;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<? extends TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Ads arrive at once, one per slot ad count, with no request made, while the real SDK fetches
     * them over the network and may return fewer.
     */
    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        StubAds.handler().post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.noAd()) {
                    listener.onError(StubAds.NO_AD_CODE, StubAds.NO_AD_MSG);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new TTNativeExpressAd(context, slot.getExpressWidthDp(), slot.getExpressHeightDp()));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        StubAds.handler().post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.noAd()) {
                    listener.onError(StubAds.NO_AD_CODE, StubAds.NO_AD_MSG);
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    /**
     * The slot and timeout are ignored here, while the real SDK reports a load failure once the
     * timeout passes.
     */
    public void loadSplashAd(AdSlot slot, final CSJSplashAdListener listener, int timeout) {
        StubAds.handler().post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.noAd()) {
                    listener.onSplashLoadFail(new CSJAdError(StubAds.NO_AD_CODE, StubAds.NO_AD_MSG));
                    return;
                }
                CSJSplashAd ad = new CSJSplashAd();
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }
}
