// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK class InterstitialAd: loadAd reports
// onAdLoaded (or onAdFailed with the no-ad code when "ads.stub.noad" is true); show() opens the
// placeholder in a dialog and reports onAdOpened and onAdImpression, a click on it onAdClicked,
// and dismissing it onAdClosed. All callbacks arrive on the main looper.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.huawei.hms.ads.stub.StubAds;

public class InterstitialAd {
    private final Handler handler = StubAds.handler();
    private String adId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.noAd()) {
                    if (listener != null) {
                        listener.onAdFailed(StubAds.NO_AD_CODE);
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        StubAds.showDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                });
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdImpression();
                }
            }
        });
    }
}
