// Stand-in for the GDT (com.qq.e) ad SDK class SplashAD: fetchAdOnly reports onADLoaded (or
// onNoAD when "ads.stub.noad" is true); showAd puts the placeholder into the container and
// reports onADPresent and onADExposure, then onADTick every second and onADDismissed when the
// countdown ends. A click on the placeholder reports onADClicked (a download placeholder, see
// StubAds, asks the download-confirm listener first). All callbacks arrive on the main looper.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.stub.StubAds;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Handler handler = StubAds.handler();
    private final SplashADListener listener;
    private DownloadConfirmListener confirmListener;
    private long remaining;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.noAd()) {
                    listener.onNoAD(new AdError(StubAds.NO_AD_CODE, StubAds.NO_AD_MSG));
                    return;
                }
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            }
        });
    }

    public void showAd(ViewGroup container) {
        View view = StubAds.placeholder(container.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StubAds.click(v, confirmListener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                });
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        remaining = StubAds.SPLASH_MILLIS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
                tick();
            }
        });
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.confirmListener = listener;
    }

    private void tick() {
        if (remaining <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(remaining);
        remaining -= 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }
}
