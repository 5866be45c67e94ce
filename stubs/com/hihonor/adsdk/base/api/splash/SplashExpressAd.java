// Stand-in for the Honor ads (com.hihonor.adsdk) SDK type SplashExpressAd: the express view is the
// placeholder; handing it out reports onAdImpression and starts the countdown, whose end reports
// onAdSkip. A click on the view reports onAdClicked. Callbacks arrive on the main looper.
package com.hihonor.adsdk.base.api.splash;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.stub.StubAds;

public class SplashExpressAd {
    /** onAdSkip argument when the countdown ends. */
    private static final int SKIP_COUNTDOWN_END = 0;

    private final Handler handler = StubAds.handler();
    private final Context context;
    private AdListener listener;
    private View view;

    public SplashExpressAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = StubAds.placeholder(context);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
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
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdSkip(SKIP_COUNTDOWN_END);
                    }
                }
            }, StubAds.SPLASH_MILLIS);
        }
        return view;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
