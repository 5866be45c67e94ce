// Stand-in for the CSJ/Pangle (com.bytedance.sdk.openadsdk) ad SDK type CSJSplashAd:
// showSplashView puts the placeholder into the container and reports onSplashAdShow; a click
// reports onSplashAdClick; when the countdown ends onSplashAdClose. All callbacks arrive on the
// main looper.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.stub.StubAds;

public class CSJSplashAd {
    /** Close type reported when the countdown ends. */
    private static final int CLOSE_TYPE_COUNTDOWN = 2;

    private final Handler handler = StubAds.handler();
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd() {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Not a download ad (4). */
    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** The placeholder has no skip button. */
    public void hideSkipButton() {
    }

    public void showSplashView(ViewGroup container) {
        View view = StubAds.placeholder(container.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSplashAdClick(CSJSplashAd.this);
                }
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE_COUNTDOWN);
                }
            }
        }, StubAds.SPLASH_MILLIS);
    }
}
