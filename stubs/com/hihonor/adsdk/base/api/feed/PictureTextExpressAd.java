// Stand-in for the Honor ads (com.hihonor.adsdk) SDK type PictureTextExpressAd: the express view is
// the placeholder; handing it out reports onAdImpression, a click on it onAdClicked. Callbacks
// arrive on the main looper.
package com.hihonor.adsdk.base.api.feed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.stub.StubAds;

public class PictureTextExpressAd {
    private final Handler handler = StubAds.handler();
    private final Context context;
    private AdListener listener;
    private View view;

    public PictureTextExpressAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** No app version: the placeholder is not an app ad. */
    public String getAppVersion() {
        return null;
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
        }
        return view;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
