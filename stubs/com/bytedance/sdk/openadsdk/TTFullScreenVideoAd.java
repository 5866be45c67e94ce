// Stand-in for the CSJ/Pangle (com.bytedance.sdk.openadsdk) ad SDK type TTFullScreenVideoAd:
// showFullScreenVideoAd opens the placeholder in a dialog and reports onAdShow; a click reports
// onAdVideoBarClick; after a few seconds onVideoComplete; dismissing the dialog reports
// onSkippedVideo (if not complete yet) and onAdClose. All callbacks arrive on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.bytedance.sdk.openadsdk.stub.StubAds;

public class TTFullScreenVideoAd {
    private final Handler handler = StubAds.handler();
    private final MediationManager mediationManager = new MediationManager();
    private FullScreenVideoAdInteractionListener listener;
    private Dialog dialog;
    private boolean complete;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    /** What getMediationManager() returns; destroy() ends the ad. */
    public class MediationManager {

        public void destroy() {
            handler.removeCallbacksAndMessages(null);
            listener = null;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    /**
     * Unlike the real SDK, which plays a video in its own full-screen page, this stub shows a
     * placeholder dialog and reports the video complete after a fixed delay,
     * StubAds.SPLASH_MILLIS.
     */
    public void showFullScreenVideoAd(Activity activity) {
        dialog = StubAds.showDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        // Here, closing the dialog before that delay is reported as a skip.
                        if (!complete) {
                            listener.onSkippedVideo();
                        }
                        listener.onAdClose();
                    }
                });
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                complete = true;
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }
        }, StubAds.SPLASH_MILLIS);
    }
}
