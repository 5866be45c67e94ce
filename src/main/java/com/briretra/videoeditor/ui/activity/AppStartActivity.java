/*
 * Launch screen that first measures the window, stores its height, and sizes the fragment
 * container. It then picks what to show: a welcome fragment on first setup, otherwise a queue of
 * splash-ad fragments built from the saved ad configuration. The first queued fragment is shown at
 * once, and each AdShowErrorEntity event either advances to the next fragment after a failure or
 * ends the sequence and opens the main screen. With nothing to show, flag decides between a
 * delayed jump to the main screen and VipSplashActivity. Other events refresh the saved ad
 * configuration and a local ad list, and the interstitial-ad preference stays off while this
 * activity lives.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.briretra.baselibrary.framework.LibBaseActivity;
import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.baselibrary.utils.RestartUtils;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.UITask;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.AdShowErrorEntity;
import com.briretra.videoeditor.data.entity.InitADConfigEntity;
import com.briretra.videoeditor.data.network.ad.AdFeimoEntity;
import com.briretra.videoeditor.data.network.ad.AdRootEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.AdManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.fragment.CSJSplashFragment;
import com.briretra.videoeditor.ui.fragment.GDTSplashFragment;
import com.briretra.videoeditor.ui.fragment.HWSplashFragment;
import com.briretra.videoeditor.ui.fragment.HonorSplashFragment;
import com.briretra.videoeditor.ui.fragment.WelcomeFragment;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.NetUtil;
import com.briretra.videoeditor.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AppStartActivity extends LibBaseActivity {

    /**
     * Holds the splash fragments still to be shown, in display order. It is null on first setup or
     * when showAdvertisement returned null, and is consumed by poll in both loadData and the
     * error-event handler.
     */
    private Queue<Fragment> fragments;
    /**
     * Set only on first setup. While it is non-null, permission results and back presses are
     * forwarded to it.
     */
    private WelcomeFragment welcomeFragment;

    /**
     * 无开屏广告时的跳转
     * true 延时进入主页
     * false 进入 VipSplashActivity
     */
    private boolean flag = true;

    private void replaceFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the replacement go ahead even when an event arrives after
        // onSaveInstanceState, at the cost of not restoring that transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.all_container, fragment).commitAllowingStateLoss();
    }

    private boolean isFirstSetup() {
        // A missing key reads as true, so a fresh install takes the welcome path.
        return NormalPreference.getInstance().getBoolean("appstartActivityFirstsetup", true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (welcomeFragment != null) {
            welcomeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (welcomeFragment != null && welcomeFragment.onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        RestartUtils.getInstance().setAppStatus(2);
    }

    @Override
    public void loadData() {
        // Turned back on in onDestroy, so it is off only while this screen exists.
        PreferenceHelper.getInstance().setNeedLoadInterstitialAd(false);
        DataManager.getADInitConfig(this);
        DataManager.loadLocalAdInfo();
        // post defers the work until after layout, so the measured height of sv is available when
        // read.
        findViewById(R.id.sv).post(new Runnable() {
            @Override
            public void run() {
                int screenHight = findViewById(R.id.sv).getMeasuredHeight();
                NormalPreference.getInstance().putInt(ScreenUtils.SCREEN_LAYOUT_HEIGHT, screenHight);
                ScreenUtils.init(AppStartActivity.this, screenHight, true);
                // Aims for a 16:9 portrait area. With width 1080, 1080*16/9 = 1920. On a 1920
                // screen with a 72 status bar this gives 1920-72 = 1848. On an 1800 screen it also
                // gives 1848, which the clamp below lowers to 1800.
                int containerHeight = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
                if(ScreenUtils.getScreenHeight() < ScreenUtils.getScreenWidth()  * 16 / 9){
                    containerHeight = ScreenUtils.getScreenWidth() * 16 /9 - ScreenUtils.getStatusBarHeight();
                }
                if(containerHeight >= ScreenUtils.getScreenHeight()){
                    // Keeps the container no taller than the screen.
                    containerHeight = ScreenUtils.getScreenHeight();
                }
                ViewGroup.LayoutParams layoutParams = findViewById(R.id.all_container).getLayoutParams();
                layoutParams.height = containerHeight;
                findViewById(R.id.all_container).requestLayout();
                if (isFirstSetup()) {
                    // The video output path is stored only on the first-setup branch.
                    NormalPreference.getInstance().putString("video_path", JJDSPathUtils.TARGET_PATH);
                    welcomeFragment = new WelcomeFragment();
                    replaceFragment(welcomeFragment);
                } else {
                    fragments = showAdvertisement(false);
                    if (fragments != null && fragments.size() > 0) {
                        // Only the first ad fragment is shown now; the rest wait in the queue for
                        // failure events.
                        replaceFragment(fragments.poll());
                    } else {
                        // Null and an empty queue are handled the same way here.
                        if (flag) {
                            UITask.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityManager.startMainActivity(getActivity());
                                    getActivity().finish();
                                }
                            }, 1500);
                        } else {
                            startActivity(new Intent(AppStartActivity.this, VipSplashActivity.class));
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_appstart;
    }

    @Override
    public void initView() {
    }

    /**
     * Returns null when offline, when a channel is set and the start flag of the show-ad
     * preference is not 1, when no config is saved, or when its advertising list is null or empty.
     * Otherwise it returns a queue, which may still be empty.
     */
    private Queue<Fragment> showAdvertisement(boolean isSkip) {
        if (!NetUtil.isConnected()) {
            Log.i(TAG, "showAdvertisement: not net");
            return null;
        }
        if (!StringUtil.isNull(LibEntry.getChannel()) && PreferenceHelper.getInstance().isShowAd().getStart() != 1) {
            return null;
        }
        Queue<Fragment> fragments = new LinkedList<>();
        InitADConfigEntity adConfigEntity = PreferenceHelper.getInstance().getInitADConfigEntity();
        if (adConfigEntity == null) return null;
        List<InitADConfigEntity.AdvertistingDTO> entity = adConfigEntity.getAdvertisting();
        if (entity != null && entity.size() != 0) {

            // Only the first entry whose location name matches the splash literal is used. The
            // loop breaks there whether or not that entry's list is usable, and only the ad queue
            // of the list's first element is read.
            for (InitADConfigEntity.AdvertistingDTO item : entity) {
                if (!TextUtils.isEmpty(item.getLocationName())) {
                    if (item.getLocationName().equals("开屏")) {
                        if (item.getList() == null || item.getList().isEmpty()
                                || item.getList().get(0).getAdQueue() == null) {
                            break;
                        }
                        // Tokens are enqueued in config order, which becomes the fallback order.
                        // Unrecognised tokens and the one recognised token without a branch body
                        // add nothing. Example: CSJ, X, GDT yields a CSJSplashFragment followed by
                        // a GDTSplashFragment.
                        for (String queueItem : item.getList().get(0).getAdQueue()) {
                            if (queueItem.equals("GDT")) {
                                fragments.offer(new GDTSplashFragment());
                            } else if (queueItem.equals("BAIDU")) {
                                // no splash fragment for BAIDU
                            } else if ("HUAWEI".equals(queueItem)) {
                                fragments.offer(new HWSplashFragment());
                            } else if ("CSJ".equals(queueItem)) {
                                fragments.offer(new CSJSplashFragment());
                            } else if("HONOR".equals(queueItem)){
                                fragments.offer(new HonorSplashFragment());
                            }
                        }
                        break;
                    }
                }
            }
            if (!fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    Log.i("showAdvertisement", fragment.getClass().getSimpleName());
                }
            }
            return fragments;
        } else {
            return null;
        }
    }

    @Override
    public void refreshIntent() {

    }

    /**
     * 广告配置信息
     */
    public void onEventMainThread(InitADConfigEntity initADConfigEntity) {
        // Only a successful response overwrites the saved config that showAdvertisement reads.
        if (initADConfigEntity != null && initADConfigEntity.isResult()) {
            PreferenceHelper.getInstance().saveInitADConfigEntity(initADConfigEntity);
        }
    }

    public void onEventMainThread(AdShowErrorEntity errorEntity) {
        // Events are ignored once the activity is finishing, so a late event cannot trigger
        // another navigation.
        if (isFinishing()) return;
        // Each event consumes one queued fragment, even on success. A failure with a fragment left
        // shows that fragment; success, or a failure with the queue empty, clears the queue and
        // opens the main screen. Example: with GDT then CSJ queued, loadData shows GDT and leaves
        // CSJ. When GDT fails, CSJ is shown; when CSJ fails, poll returns null and the main screen
        // opens.
        Fragment fragment = fragments.poll();
        if (errorEntity.isOk()) {
            Log.i(TAG, "onMessager: 加载成功" + errorEntity.getClassName());
        } else {
            Log.i(TAG, "onMessager: 加载失败" + errorEntity.getClassName());
        }
        if (fragment != null && !errorEntity.isOk()) {
            Log.i(TAG, "onMessager: 加载" + fragment.getClass().getSimpleName());
            replaceFragment(fragment);
        } else {
            fragments.clear();
            ActivityManager.startMainActivity(getActivity());
            getActivity().finish();
        }
    }

    public void onEventMainThread(AdRootEntity adRootEntity) {
        if (isFinishing()) return;
        try {
            // Flattens the nested partner lists into one list and hands it to AdManager. Any
            // exception, including one from a null list, is printed and swallowed, and
            // saveLocalAdList is then not reached.
            if (adRootEntity.isResult()) {
                // A successful result without data is ignored.
                if (adRootEntity.getData() == null) return;
                List<List<AdFeimoEntity>> adFeimoEntityList = adRootEntity.getData().getJjds_partners();
                List<AdFeimoEntity> resultList = new ArrayList<>();
                for (List<AdFeimoEntity> item : adFeimoEntityList) {
                    resultList.addAll(item);
                }
                AdManager.getInstance().saveLocalAdList(resultList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Restores the preference cleared in loadData before the base class tears down.
        PreferenceHelper.getInstance().setNeedLoadInterstitialAd(true);
        super.onDestroy();
    }
}
