// Stand-in for the Honor ads (com.hihonor.adsdk) SDK type InterstitialExpressAd: show() opens the
// placeholder in a dialog and reports onAdImpression, a click on it onAdClicked, and dismissing it
// onAdClosed. Callbacks arrive on the main looper.
package com.hihonor.adsdk.base.api.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.stub.StubAds;

/**
 * Instead of a real ad, show() opens a StubAds placeholder dialog; impression and close callbacks
 * are posted through the StubAds handler, and release() drops pending ones and dismisses the
 * dialog.
 */
public class InterstitialExpressAd {
    private final Handler handler = StubAds.handler();
    private AdListener listener;
    private Dialog dialog;

    public InterstitialExpressAd() {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        dialog = StubAds.showDialog(activity, new View.OnClickListener() {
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
                    listener.onAdImpression();
                }
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
