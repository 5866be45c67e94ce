/*
 * Loads a portrait splash ad into the layout's SplashView and reports one outcome on the EventBus.
 * Load failure posts the SDK error code. Dismissal, a 5 s timeout while the activity has focus, or
 * returning to the fragment posts success. hasPaused is the once-only guard: it is set by the
 * first post and in onStop, and any resume after the first clears it so the return posts success.
 */
package com.briretra.videoeditor.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.HiAd;
import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.AdShowErrorEntity;

import de.greenrobot.event.EventBus;

public class HWSplashFragment extends LibBaseFragment {

    private static final int AD_TIMEOUT = 5000;
    private static final int MSG_AD_TIMEOUT = 1001;

    private View mWhiteView;

    /**
     * True once an outcome has been posted or the fragment has stopped; jump and the failure
     * callback do nothing while it is true.
     */
    private boolean hasPaused = false;
    /**
     * Lets onResume skip the first resume after creation, so only a return to the fragment jumps.
     */
    private boolean isFirstLoaded = true;
    // 广告加载超时后跳转
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The timer jumps only while the activity has window focus; otherwise it posts
            // nothing.
            if (getActivity() != null && getActivity().hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });

    @Override
    public void initView(View view) {
        super.initView(view);
        mWhiteView = findViewById(R.id.white_view);
        loadAd(view);
    }

    /**
     * 加载广告
     */
    @SuppressWarnings("deprecation")
    private void loadAd(View view) {
        // User info and INFO-level logging are enabled on the SDK instance before the load is
        // started.
        HiAd.getInstance(getActivity()).enableUserInfo(true);
        HiAd.getInstance(getActivity()).initLog(true, Log.INFO);

        AdParam adParam = new AdParam.Builder().build();

        SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                Log.e("HWSplash", "onAdLoaded==");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("HWSplash", "onAdFailedToLoad,errorCode==" + errorCode);
                // A failure shows the next splash; the same once-only guard as jump().
                if (!hasPaused) {
                    hasPaused = true;
                    post(false, errorCode);
                }
            }

            @Override
            public void onAdDismissed() {
                Log.e("HWSplash", "onAdDismissed==");
                jump();
            }
        };

        SplashAdDisplayListener displayListener = new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                Log.e("HWSplash", "onAdShowed==");
                if (mWhiteView != null) {
                    // Removes the white view once the ad is on screen.
                    mWhiteView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClick() {
                Log.e("HWSplash", "onAdClick==");
            }
        };

        SplashView splashView = (SplashView) view.findViewById(R.id.splash_ad_view);
        splashView.setSloganResId(R.drawable.icon_1024);
        splashView.setAudioFocusType(1);
        splashView.setAdDisplayListener(displayListener);
        splashView.load("YOUR_HUAWEI_SPLASH_AD_ID", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, loadListener);

        // Clearing any pending timeout first keeps exactly one pending timer for each load.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    @Override
    public void onStop() {
        // Stopping cancels the timer and blocks later posts, so callbacks that arrive while
        // stopped report nothing.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: first resume skipped, ad clicked, onStop sets hasPaused, then the next onResume
        // clears it and jump posts success once.
        if (!isFirstLoaded) {
            hasPaused = false;
            jump();
        }
        isFirstLoaded = false;
    }

    private void jump() {
        if (!hasPaused) {
            // Set before posting, so a later dismissal, timeout or resume cannot post a second
            // outcome until onResume clears it.
            hasPaused = true;
            post(true, 0);
        }
    }

    private void post(boolean state, int code) {
        // Only a failed load passes false.
        if (state)
            EventBus.getDefault().post(new AdShowErrorEntity(state, "huawei", "YOUR_HUAWEI_SPLASH_AD_ID"));
        else
            EventBus.getDefault().post(new AdShowErrorEntity("huawei","YOUR_HUAWEI_SPLASH_AD_ID", code));
    }

    @Override
    protected int getCreateView() {
        return R.layout.fragment_hw_splash;
    }
}
