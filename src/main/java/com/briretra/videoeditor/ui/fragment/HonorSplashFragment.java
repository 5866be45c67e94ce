/*
 * Shows a splash ad and reports how it ended through EventBus. initView defers loadAd, loadAd
 * starts the request and arms a 5-second timeout, and the load listener either places the ad view
 * in the container or reports failure. Each outcome goes out through post as an AdShowErrorEntity,
 * marked as success or as failure with an error code. hasPaused and isFirstLoaded let jump post
 * success at most once between resumes, including when the user leaves for the ad and comes back.
 */
package com.briretra.videoeditor.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.splash.SplashAdLoad;
import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.AdShowErrorEntity;

import de.greenrobot.event.EventBus;

public class HonorSplashFragment extends LibBaseFragment {
    /**
     * Slot ID sent with the load request and also carried in every reported event.
     */
    private final static String SPLASH_AD_ID = "YOUR_HONOR_SPLASH_SLOT_ID";
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Timeout in milliseconds: a request still pending after 5 s lets the handler below move on.
     */
    private static final int AD_TIMEOUT = 5000;
    private SplashExpressAd mSplashExpressAd;
    /**
     * True once the fragment has stopped or jump has posted; while it is true, jump posts nothing.
     */
    private boolean hasPaused = false;
    /**
     * Lets the first onResume, which follows creation, pass without jumping, so only later resumes
     * count as a return to the screen.
     */
    private boolean isFirstLoaded = true;
    @BindView(R.id.splash_container)
    FrameLayout mAdContainer;

    @BindView(R.id.white_view)//白色View，防止露出内容
            View mWhiteView;

    /**
     * Built without a Looper argument, so it runs on the thread that constructs the fragment. The
     * timeout moves on only when the activity's window has focus; otherwise the message is
     * dropped.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() != null && getActivity().hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });
    private final AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            Log.e("honor", "onAdClosed");
        }

        @Override
        public void onAdSkip(int i) {
            Log.e("lzr-honor", "onAdSkip");
            // Skip reports success directly rather than through jump, then detaches and releases
            // the ad.
            post(true, 0);
            releaseAd();
        }

        @Override
        public void onAdClicked() {
            Log.e("lzr-honor", "onAdClicked");
            super.onAdClicked();
        }

        @Override
        public void onAdImpression() {
            Log.e("lzr-honor", "onAdImpression");
            super.onAdImpression();
        }

        @Override
        public void onAdImpressionFailed(int errorCode, String errorMsg) {
            Log.e("lzr-honor", "onAdImpressionFailed");
            post(false, -1);
        }

        @Override
        public void onMiniAppStarted() {
            Log.e("lzr-honor", "onMiniAppStarted");
            super.onMiniAppStarted();
        }
    };

    @Override
    public void initView(View view) {
        super.initView(view);
        // Posting defers loading until the container is attached, and a throw from loadAd becomes
        // a failure event instead of a crash.
        mAdContainer.post(() -> {
            try {
                loadAd(view);
            } catch (Exception e) {
                post(false, -1);
                e.printStackTrace();
            }
        });
    }

    private void loadAd(View view) {
        AdSlot adParam = new AdSlot.Builder().setSlotId(SPLASH_AD_ID).setLoadType(-1).build();
        SplashAdLoad splashAdLoad = new SplashAdLoad.Builder().setAdSlot(adParam).setSplashAdLoadListener(new SplashAdLoadListener() {
            @Override
            public void onLoadSuccess(SplashExpressAd advert) {
                Log.e("lzr-honor", "广告请求成功");
                try {
                    if (mWhiteView != null) {
                        mWhiteView.setVisibility(View.GONE);
                    }
                    // Cancels the timeout first so a late timer cannot jump away while the ad is
                    // on screen.
                    timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                    mSplashExpressAd = advert;
                    mSplashExpressAd.setAdListener(mAdListener);
                    View adview = advert.getExpressAdView();
                    mAdContainer.removeAllViews();
                    mAdContainer.addView(adview);
                } catch (Exception e) {
                    e.printStackTrace();
                    post(false, -1);
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                Log.e("lzr-honor", "广告请求失败：code=" + code + ",errorMsg=" + errorMsg);
                timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                post(false, -1);
            }
        }).build();
        splashAdLoad.loadAd();

        // Clearing any pending timeout before arming a new one keeps a single timer even if loadAd
        // runs again.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    private void releaseAd() {
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
        if (mSplashExpressAd != null) {
            mSplashExpressAd.release();
        }
    }

    @Override
    protected int getCreateView() {
        return R.layout.fragment_honor_splash;
    }

    @Override
    public void onStop() {
        // Leaving the screen, for example after an ad click, cancels the timeout and blocks jump
        // so that nothing is posted while away.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a click opens another screen and onStop sets hasPaused; on return this branch
        // clears it and jump posts success once.
        if (!isFirstLoaded) {
            hasPaused = false;
            jump();
        }
        isFirstLoaded = false;
    }

    private void jump() {
        if (!hasPaused) {
            hasPaused = true;
            post(true, 0);
        }
    }

    private void post(boolean success, int errorCode) {
        // errorCode is used only on failure; success events carry no code.
        if (success) {
            EventBus.getDefault().post(new AdShowErrorEntity(true, "honor", SPLASH_AD_ID));
        } else {
            EventBus.getDefault().post(new AdShowErrorEntity("honor", SPLASH_AD_ID, errorCode));
        }
    }

    @Override
    public void onDestroy() {
        releaseAd();
        super.onDestroy();
    }
}
