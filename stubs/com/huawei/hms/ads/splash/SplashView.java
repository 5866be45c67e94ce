// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK view SplashView: load() reports onAdLoaded
// (or onAdFailedToLoad with the no-ad code when "ads.stub.noad" is true), shows the placeholder
// and reports onAdShowed; a click reports onAdClick; when the countdown ends onAdDismissed. All
// callbacks arrive on the main looper.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.stub.StubAds;

/**
 * The ad ID, orientation and AdParam given to load are ignored, as are the slogan resource and
 * audio-focus type, so every SplashView shows the same placeholder whatever it is configured with.
 */
public class SplashView extends FrameLayout {
    private final Handler handler = StubAds.handler();
    private SplashAdDisplayListener displayListener;

    public abstract static class SplashAdLoadListener {

        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSloganResId(int resId) {
    }

    public void setAudioFocusType(int type) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void load(String adId, int orientation, AdParam param, final SplashAdLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.noAd()) {
                    listener.onAdFailedToLoad(StubAds.NO_AD_CODE);
                    return;
                }
                listener.onAdLoaded();
                View view = StubAds.placeholder(getContext());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (displayListener != null) {
                            displayListener.onAdClick();
                        }
                    }
                });
                removeAllViews();
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (displayListener != null) {
                    displayListener.onAdShowed();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }, StubAds.SPLASH_MILLIS);
            }
        });
    }
}
