// Stand-in for the GDT (com.qq.e) ad SDK class NativeUnifiedADData: a self-rendered placeholder ad
// (title "Ad", no pictures, no video). Binding lays an "Ad" mark over the container and reports
// the exposure; clicks on the bound views are reported as clicks (a download placeholder, see
// StubAds, asks the download-confirm listener first).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.stub.StubAds;

import java.util.List;

public class NativeUnifiedADData {
    private final Handler handler = StubAds.handler();
    private NativeADEventListener eventListener;
    private DownloadConfirmListener confirmListener;
    private TextView badge;

    NativeUnifiedADData() {
    }

    /**
     * Always null here, so no picture loads; the real ad gives its image URL.
     */
    public String getImgUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    public String getCTAText() {
        return null;
    }

    /** 1: picture ad (2 would be video). */
    public int getAdPatternType() {
        return 1;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews) {
        if (badge != null && badge.getParent() != null) {
            ((ViewGroup) badge.getParent()).removeView(badge);
        }
        badge = StubAds.badge(context);
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        }
        container.addView(badge, params);
        bindClicks(clickViews);
        // Exposure is reported on the next main-looper turn whether or not the container is ever
        // shown, unlike the real SDK, which waits for the ad to be visible.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        });
    }

    public void bindCTAViews(List<View> views) {
        bindClicks(views);
    }

    /**
     * Shows the placeholder instead of playing video; the option is ignored and only clicks reach
     * the listener.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener listener) {
        mediaView.removeAllViews();
        View view = StubAds.placeholder(mediaView.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClicked();
                }
            }
        });
        mediaView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        eventListener = null;
    }

    private void bindClicks(List<View> views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StubAds.click(v, confirmListener, new Runnable() {
                        @Override
                        public void run() {
                            if (eventListener != null) {
                                eventListener.onADClicked();
                            }
                        }
                    });
                }
            });
        }
    }
}
