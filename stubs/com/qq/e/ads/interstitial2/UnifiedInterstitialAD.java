// Stand-in for the GDT (com.qq.e) ad SDK class UnifiedInterstitialAD: loadAD reports
// onADReceive and onRenderSuccess (or onNoAD when "ads.stub.noad" is true); show() opens the
// placeholder in a dialog and reports onADOpened and onADExposure, a click on it onADClicked, and
// dismissing it onADClosed. All callbacks arrive on the main looper.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.stub.StubAds;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler handler = StubAds.handler();
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.noAd()) {
                    listener.onNoAD(new AdError(StubAds.NO_AD_CODE, StubAds.NO_AD_MSG));
                    return;
                }
                loaded = true;
                listener.onADReceive();
                listener.onRenderSuccess();
            }
        });
    }

    /** True from a successful load until the ad is shown. */
    public boolean isValid() {
        return loaded && dialog == null;
    }

    public void show() {
        if (!isValid()) {
            return;
        }
        dialog = StubAds.showDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClosed();
                    }
                });
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
