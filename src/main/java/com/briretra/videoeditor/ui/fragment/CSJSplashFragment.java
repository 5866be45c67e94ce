/*
 * Requests a splash ad from the imported ad SDK once the container has been laid out. It shows the
 * ad in that container, puts a custom countdown in place of the SDK skip button, and reports the
 * outcome on the EventBus through post. Setup, load or render failures post a failure with code
 * -1. Closing the ad, or the countdown ending or being tapped, posts success. canJumpImmediately
 * is cleared in onPause and set in onResume, so a countdown success that arrives while paused is
 * held until the next resume.
 */
package com.briretra.videoeditor.ui.fragment;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.AdShowErrorEntity;
import com.briretra.videoeditor.ui.view.CsjCountdownView;
import com.briretra.videoeditor.utils.DisplayUtil;

import de.greenrobot.event.EventBus;

public class CSJSplashFragment extends LibBaseFragment {
    /**
     * Static, so the nested static download listener can log under the same tag.
     */
    private final static String TAG = "CSJSplashFragment";
    /**
     * False until the first onResume and again after each onPause. jumpWhenCanClick jumps only
     * when this is true; otherwise it just sets it, so the next call jumps.
     */
    public boolean canJumpImmediately;
    @BindView(R.id.banner_container_gdt)
    FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    private boolean isError = false;
    private boolean isClick = false;
    /**
     * 开屏广告加载超时时间(毫秒)
     */
    private static final int AD_TIME_OUT = 4000;
    private CSJSplashAd mSplashAd;


    public void initView(View view) {
        super.initView(view);
        // Posting waits until the container has been laid out, so getHeight and getWidth in
        // loadSplashAd return measured sizes and not 0. Any exception while building the request
        // is reported as failure code -1, so a subscriber still receives an outcome.
        mSplashContainer.post(() -> {
            try {
                loadSplashAd();

            } catch (Exception e) {
                e.printStackTrace();
                post(false, -1);
            }
        });
    }

    private void loadSplashAd() throws Exception {

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metric);

        // Express size is in dp and image size is in px. Width comes from the screen for the
        // express size and from the container for the image size.
        float expressViewWidth = DisplayUtil.getScreenWidthDp(getActivity());
        int screenHeight = DisplayUtil.getScreenHeight(getActivity());
        float screenHeightDp = DisplayUtil.px2dip(getActivity(), screenHeight);

        int mHeight = mSplashContainer.getHeight();
        int mWidth = mSplashContainer.getWidth();
        float expressViewHeight;
        // 容器尚未测量出高度时，按屏幕高度的4/5计算
        if (mHeight !=0) {
            expressViewHeight = DisplayUtil.px2dip(getActivity(), mHeight);
        }else {
            // Example: on a 2400 px screen that is 800 dp tall, the fallback gives 1920 px for the
            // image height and 640 dp for the express height. Only the height gets this fallback;
            // mWidth stays as measured.
            mHeight = (int) ((screenHeight * 4) / 5f);
            expressViewHeight = (screenHeightDp * 4) / 5f;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_SPLASH_CODE_ID")//广告位id
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(mWidth, mHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        //处理开屏广告展示、点击、关闭回调
        CSJSplashAd.SplashAdListener splashAdListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.d(TAG, "onSplashAdShow...");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Log.d(TAG, "onSplashAdClick...");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                Log.d(TAG, "onSplashAdClose...");
                // Closing counts as success and posts directly, not through canJumpImmediately, so
                // it reports even while the fragment is paused.
                post(true, 0);
            }
        };
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd CSJSplashAd) {
                // Only logs; the ad is shown in onSplashRenderSuccess.
                Log.d(TAG, "onSplashLoadSuccess...");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d(TAG, "onSplashLoadFail...msg=" + csjAdError.getMsg()
                        + ",code=" + csjAdError.getCode());
                // A load failure clears the container and posts failure code -1.
                post(false, -1);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.d(TAG, "onSplashRenderSuccess...");

                // A null ad is ignored: nothing is shown and no outcome is posted from this
                // callback.
                if (ad == null) {
                    return;
                }
                mSplashAd = ad;
                //展示SplashView
                mSplashAd.showSplashView(mSplashContainer);
                //设置SplashView的交互监听器
                mSplashAd.setSplashAdListener(splashAdListener);

                // 4 为下载类广告
                if (ad.getInteractionType() == 4) {
                    CSJSplashFragment.SplashDownloadListener downloadListener = new CSJSplashFragment.SplashDownloadListener();
                    //获取广告下载状态变化的回调对象，包括下载进度、下载完成、下载失败、安装完成等回调
                    mSplashAd.setDownloadListener(downloadListener);
                }
                // Passing true replaces the SDK skip button with the custom countdown view.
                useCustomCountdownButton(true, mSplashAd);

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d(TAG, "onSplashRenderFail...msg=" + csjAdError.getMsg()
                        + ",code=" + csjAdError.getCode());
                // A render failure is reported the same way as a load failure, with code -1.
                post(false, -1);
            }
        }, AD_TIME_OUT);

    }

    /**
     * 开屏广告下载状态回调，仅记录日志
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * onDownloadActive repeats with progress, so this flag writes the downloading log only
         * once for each listener instance.
         */
        private boolean hasShow = false;

        @Override
        public void onIdle() {
            Log.d(TAG, "onIdle...");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                Log.d(TAG, "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载失败...");

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d(TAG, "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d(TAG, "安装完成...");
        }
    }

    private void showToast(String message) {
        ToastUtils.toastShort(getActivity(), message);
    }


    /**
     * The Boolean is unboxed in the test, so null would throw; false leaves the SDK skip button in
     * place and adds nothing.
     */
    private void useCustomCountdownButton(Boolean isMerge, CSJSplashAd splashAd) {
        if (isMerge) {

            //1.1关闭默认的CountDownButton（倒计时）组件
            splashAd.hideSkipButton();
            //1.2加载自定义的倒计时组件
            CsjCountdownView csjCountdownView = new CsjCountdownView(getActivity());
            // Pinned to the top-right corner, 20 dp in from the top and right edges, converted to
            // px for the margin fields.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 20f);
            layoutParams.rightMargin = DisplayUtil.dip2px(getActivity(), 20f);
            csjCountdownView.setLayoutParams(layoutParams);
            // A tap and the countdown end both go through jumpWhenCanClick, so tapping skip
            // behaves like letting the countdown run out.
            csjCountdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpWhenCanClick();
                }
            });
            csjCountdownView.setCountdownListener(new CsjCountdownView.CountdownListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onEnd() {
                    jumpWhenCanClick();
                }

                @Override
                public void onPause() {

                }
            });
            // Added last to the FrameLayout, so it draws over the splash view shown before it.
            // Counting starts right after it is attached.
            mSplashContainer.post(new Runnable() {
                @Override
                public void run() {
                    mSplashContainer.addView(csjCountdownView);
                    //1.3开始计时
                    csjCountdownView.startCountDown();
                }
            });

        }
    }

    /**
     * 可跳转时直接跳转，否则标记为下次可跳转
     */
    private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + getActivity().hasWindowFocus());
        // Trace: the countdown ends while paused, so the flag is false and is set to true. The
        // next onResume sees true and calls this again, which now jumps.
        if (canJumpImmediately) {
            jump();
        } else {
            canJumpImmediately = true;
        }
    }

    /**
     * 设置点击开屏广告跳过后再次回到界面时不跳转，否则onResume中会跳转
     */
    @Override
    public void onPause() {
        super.onPause();
        canJumpImmediately = false;
    }


    private void jump() {
        // A jump is reported as success with code 0.
        post(true, 0);
    }

    private void post(boolean state, int code) {

        // Clearing the container removes both the ad and the countdown view for either outcome.
        // The null check covers a call after the binding's unbind has set the field to null.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        // Success and failure use different AdShowErrorEntity constructors; only the failure one
        // carries the code.
        if (state)
            EventBus.getDefault().post(new AdShowErrorEntity(state, "csj", "YOUR_CSJ_SPLASH_CODE_ID"));
        else
            EventBus.getDefault().post(new AdShowErrorEntity("csj", "YOUR_CSJ_SPLASH_CODE_ID", code));
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isClick) {
            isClick = false;
            canJumpImmediately = true;
        }
        // After a pause this is true only if a countdown end or tap arrived during the pause. On
        // the first resume it is still false, so nothing happens.
        if (canJumpImmediately && !isError) {
            jumpWhenCanClick();
        }
        // Re-armed so a countdown end or tap while resumed jumps at once.
        canJumpImmediately = true;
    }

    @Override
    protected int getCreateView() {
        return R.layout.fragment_csj_ad;
    }


}
