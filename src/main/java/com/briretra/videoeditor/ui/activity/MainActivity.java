/*
 * Hosts the app's home screen: a bottom bar with three tabs switches among a home fragment, a
 * tutorial fragment and a personal fragment, which are added once and afterwards only shown or
 * hidden. At start it sends config, ad, update and account requests through DataManager and
 * RequestDataManager. The replies come back as EventBus events to the onEventMainThread overloads,
 * which write them to preferences, restyle the bottom bar or show dialogs. currentIndex is the
 * shared tab state: onClick sets it, onResume re-applies it, changeMenuSelect paints from it, and
 * permission results are routed by it. A download-complete receiver, a network receiver and a home
 * interstitial ad are held for the activity's life and released in onDestroy.
 */
package com.briretra.videoeditor.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.huawei.hms.videoeditor.manager.AdCallbackManager;
import com.huawei.hms.videoeditor.manager.EditCallbackManager;
import com.huawei.hms.videoeditor.utils.AppUtil;
import com.huawei.hms.videoeditor.utils.UMengAnalytics2021;
import com.huawei.hms.videoeditor.utils.Utils;
import com.briretra.advert.InterstitialAdManager;
import com.briretra.advert.base.BaseAdFragment;
import com.briretra.advert.entity.AdSort;
import com.briretra.advert.interfase.InterstitialAdListener;
import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.baselibrary.utils.DateTimeUtils;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.baselibrary.utils.MyLifecycleHandler;
import com.briretra.baselibrary.utils.NetWorkUtils;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.download.FileDownloadRequest;
import com.briretra.videoeditor.data.entity.InitADConfigEntity;
import com.briretra.videoeditor.data.entity.SavePicEntity;
import com.briretra.videoeditor.data.localevent.LogoutEvent;
import com.briretra.videoeditor.data.modle.entity.ForcedUpdateEntity;
import com.briretra.videoeditor.data.modle.entity.UpdateResponseEntity;
import com.briretra.videoeditor.data.modle.entity.sdk.UpLoadMusicCountEvent;
import com.briretra.videoeditor.data.modle.entity.sdk.UserActiveResponse;
import com.briretra.videoeditor.data.modle.event.ActionDoneEvent;
import com.briretra.videoeditor.data.modle.event.CheckApkEvent;
import com.briretra.videoeditor.data.modle.respones.MusicCountEntity;
import com.briretra.videoeditor.data.modle.respones.ServiceConfigEntity;
import com.briretra.videoeditor.data.network.RequestDataManager;
import com.briretra.videoeditor.data.network.response.CancellationStateEntity;
import com.briretra.videoeditor.data.network.response.ConfigControlEntity;
import com.briretra.videoeditor.data.network.response.InitConfigEntity;
import com.briretra.videoeditor.data.sharedPreference.DownLoadPreference;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.editui.EditHandler;
import com.briretra.videoeditor.editui.ResultHandlerUtils;
import com.briretra.videoeditor.framework.AppConstant;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.framework.NetworkChangeReceiver;
import com.briretra.videoeditor.manager.AdManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.manager.PermissionManager;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.briretra.videoeditor.ui.dialog.ExportDoneDialog;
import com.briretra.videoeditor.ui.fragment.MainFragment;
import com.briretra.videoeditor.ui.fragment.MyFragment;
import com.briretra.videoeditor.ui.fragment.TutorialFragment;
import com.briretra.videoeditor.utils.ApkUtil;
import com.briretra.videoeditor.utils.FileUtils;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.mob.MobSDK;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Implements click handling for the three tab views, the permission callback, and network-state
 * observation whose three callbacks only log.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback, NetworkChangeReceiver.NetStateChangeObserver {
    /**
     * Set by the first back press and reset 1600 ms later by a posted runnable; a second press
     * while it is true finishes the activity.
     */
    private boolean isExit = false;
    /**
     * The fragment currently shown; switchFragment hides it before showing the next one and does
     * nothing while it is null.
     */
    private LibBaseFragment mCurrentFragment;
    /**
     * Selected tab: 1 home, 2 tutorial, 3 personal. Any other value makes onResume switch nothing
     * and makes changeMenuSelect draw every tab unselected.
     */
    private int currentIndex = 1;
    private MainFragment mainFragment;
    private TutorialFragment tutorialFragment;
    private MyFragment myFragment;

    private ImageView ivBottomMain;
    private TextView tvBottomMain;
    private ImageView ivBottomComic;
    private TextView tvBottomComic;
    private ImageView ivBottomMine;
    private TextView tvBottomMine;
    private View container_main;
    private int unCheckColor;
    private int checkColor;
    /**
     * Each icon pair holds the unselected bitmap at index 0 and the selected one at index 1, as
     * changeMenuSelect expects; loadIcon fills them from resources and updateIcon may replace them
     * with downloaded files.
     */
    private Bitmap[] mainDrawables = new Bitmap[2];
    private Bitmap[] comicDrawables = new Bitmap[2];
    private Bitmap[] mineDrawables = new Bitmap[2];
    private ResultHandlerUtils resultHandlerUtils;
    // dialog
    private ForcedUpdateEntity entity;

    private DowmloadSYSJRecevice dowmloadSYSJRecevice;

    /**
     * Icons still to download, keyed by file base name with the URL as value; the key "mainCheck",
     * for example, is saved as mainCheck.png. updateIcon drains it one entry per finished
     * download.
     */
    private HashMap<String, String> downData = new HashMap<>();

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        // Starts the forced-update request before the view exists; its reply arrives later as a
        // ForcedUpdateEntity event. The result handler is built here so that onActivityResult has
        // it from the start.
        DataManager.checkForcedUpdate();
        initRDSdk();
    }

    /**
     * 首页配置回调
     */
    public void onEventMainThread(InitConfigEntity entity) {
        // A missing or failed reply, or one without data, clears the stored ringtone URL. A
        // success copies each config section into preferences or AppConstant and refreshes the
        // home fragment, so mainFragment must already exist.
        if (entity != null && entity.isResult()) {
            InitConfigEntity.Data mData = entity.getData();
            if (mData != null) {
                InitConfigEntity.Data.Chanel_ad chanel_ad = mData.getChanel_ad();
                PreferenceManager.getInstance().setShowExportAd(chanel_ad.getExported() == 1);
                PreferenceHelper.getInstance().setAdDownloadConfirm(mData.getAdvertisement());
                // 关于广告
                PreferenceHelper.getInstance().saveShowAd(chanel_ad);
                PreferenceHelper.getInstance().saveSendWay(mData.getSend_way());
                PreferenceHelper.getInstance().saveBindingCode(mData.getBindingCode());
                PreferenceHelper.getInstance().saveRegisterCode(mData.getRegisterCode());
                // 客服
                PreferenceHelper.getInstance().saveServiceUrl(mData.getService_53kf());
                PreferenceHelper.getInstance().saveLocationAuth(mData.getLocation_auth());
                AppConstant.SECURITY_CENTER = mData.getCancellation().getSecurity_center();
                // 用户注销
                AppConstant.DELETE_ACCOUNT = mData.getCancellation().getDelete_account();
                mainFragment.updateView(mData.getSymusic().getHot_video());
                PreferenceManager.getInstance().saveRingingToneUrl(mData.getSymusic().getHot_music());
                PreferenceHelper.getInstance().setVerify_free(mData.getVerify_free());
                // 支付方式选取
                PreferenceHelper.getInstance().setPayChannel(mData.getPay_channel());
                // 配音开关
                PreferenceManager.getInstance().setShowPeiYin(mData.getVoiceover_entrance() == 1);

                AdManager.getInstance().setCsjSdkInit(mData.getCsj_init() == 1);
                AdManager.getInstance().setAllAdSdkInit(mData.getAd_init() == 1);

                //QQ配置
                if (mData.getQq() != null) {
                    PreferenceManager.getInstance().setQq_number(mData.getQq().getQq_number());
                    PreferenceManager.getInstance().setQq_key(mData.getQq().getQq_key());
                }
                // Tries the home interstitial two seconds after the config is applied;
                // loadInterstitialAd itself decides whether anything is loaded.
                mHandler.postDelayed(this::loadInterstitialAd, 2000);
            } else {
                PreferenceManager.getInstance().saveRingingToneUrl("");
            }
        } else {
            PreferenceManager.getInstance().saveRingingToneUrl("");
        }
    }

    public void onEventMainThread(UpdateResponseEntity entity) {
        if (entity != null && entity.isResult()) {
            UpdateResponseEntity.Data data = entity.getData();
            if (data != null) {
                // Integer.parseInt throws NumberFormatException when the patch version is not a
                // plain integer.
                int patchVersion = Integer.parseInt(data.getPatch_version());
                if (data.getApp_version().equals("3.2.0") && patchVersion > 0 && 1 <= patchVersion) {
                    String fileName = "a_jj_3.2.0_patch_signed_1.apk";
                    String path = JJDSPathUtils.APK_PATH + fileName;
                    // The patch is fetched only when no file exists at the target path, so an
                    // existing file is never downloaded again.
                    if (!new File(path).exists()) {
                        // 下载补丁文件
                        FileDownloadRequest request = new FileDownloadRequest();
                        // The listener ignores both progress and completion; the downloaded file
                        // is only left in the APK folder.
                        request.download(data.getDownload_url(), path, 0, new FileDownloadRequest.DownloadListener() {

                            @Override
                            public void progress(long currentProgress, long maxProgress, boolean isComplete, String path) {

                            }

                            @Override
                            public void finish(String path) {

                            }
                        });
                    }
                }
            }
        }

    }

    @Override
    public void afterOnCreate() {
        // SDK setup and the network receiver and observer registration happen here; onDestroy
        // unregisters the network receiver and the download receiver that initReceiver registers.
        LibEntry.initUmeng();
        MobSDK.init(getApplication());
        MobSDK.submitPolicyGrantResult(true);
        NetworkChangeReceiver.registerReceiver(this);
        NetworkChangeReceiver.registerObserver(this);
        // The receiver object must exist before initReceiver registers it and before onDestroy
        // unregisters it.
        dowmloadSYSJRecevice = new DowmloadSYSJRecevice();
        initReceiver();
        // 校验vip是否合法
        getValidStatus();

        // 获取客服QQ
        DataManager.getServiceQQ();

        // 拉取会员状态
        if (PreferenceHelper.getInstance().getMember_id() != null && !"".equals(PreferenceHelper.getInstance().getMember_id()))
            RequestDataManager.userProfilePersonVipStatus(PreferenceHelper.getInstance().getMember_id());
        // 监听从后台回到前台
        goBackHomeListener();
    }

    /**
     * 校验vip结束日期
     */
    private void getValidStatus() {
        try {
            // The stored end value is Base64 text that decodes to "memberId,expiryMillis". It is
            // kept only while both parts hold. For member "u7" and a decoded "u7,5000", any
            // current time above 5000 clears it, and so does a decoded "u8,…" for that member.
            String end = PreferenceManager.getInstance().getEnd();
            String memberId = PreferenceHelper.getInstance().getMember_id();
            // With no end value or no logged-in member there is no valid period, so the value is
            // blanked.
            if (TextUtils.isEmpty(end) || TextUtils.isEmpty(memberId)) {
                PreferenceManager.getInstance().saveEnd("");
                return;
            }
            String decodeEnd = new String(Base64.decode(end, Base64.DEFAULT));
            String[] split = decodeEnd.split(",");
            long currentTimeMillis = System.currentTimeMillis();
            if (Long.parseLong(split[1]) < currentTimeMillis || !memberId.equals(split[0])) {
                PreferenceManager.getInstance().saveEnd("");
            }
        } catch (Exception e) {
            PreferenceManager.getInstance().saveEnd("");
        }

    }


    @Override
    public void initView() {
        // Order matters: the bottom views and the fragments must exist before the transaction, and
        // the icons must be loaded before any call to changeMenuSelect.
        super.create();
        initWithBottom();
        initWithFragment();
        // All three fragments are added once and later only shown or hidden, so each keeps its
        // state across tab switches.
        mFragmentManager.beginTransaction()
                .add(R.id.container_main, mainFragment)
                .add(R.id.container_main, tutorialFragment)
                .add(R.id.container_main, myFragment)
                .show(mainFragment)
                .hide(tutorialFragment)
                .hide(myFragment)
                .commit();
        loadIcon();

        // 新手指引
        if (isFirstSetup()) {
            View guidView = findViewById(R.id.rl_guide);
            guidView.setVisibility(View.VISIBLE);

            // A tap anywhere on the overlay hides it.
            guidView.setOnClickListener(v -> findViewById(R.id.rl_guide).setVisibility(View.GONE));
            ImageView guideImg = findViewById(R.id.iv_guide);
            // Sizes go through ScreenUtils scaling from fixed design values.
            guideImg.getLayoutParams().height = ScreenUtils.getScaleValue(1334.0F);
            ImageView guideSureImg = findViewById(R.id.iv_guide_sure);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideSureImg.getLayoutParams();
            params.setMargins(0, 0, 0, ScreenUtils.getScaleY(58.0F));
            params.width = ScreenUtils.getScaleValue(209.0F);
            params.height = ScreenUtils.getScaleValue(120.0F);
            setFirstSetup();
        }
    }

    private boolean isFirstSetup() {
        // Defaults to true when the key has never been written, which is what lets the first
        // launch show the guide.
        return NormalPreference.getInstance().getBoolean("mainActivityFirstSetup", true);
    }

    private void setFirstSetup() {
        NormalPreference.getInstance().putBoolean("mainActivityFirstSetup", false);
    }

    private void loadIcon() {
        // The casts require each resource to be a plain bitmap drawable; any other drawable type
        // throws ClassCastException.
        mainDrawables[0] = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_main_un_select)).getBitmap();
        mainDrawables[1] = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_main_select)).getBitmap();
        comicDrawables[0] = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_comic_un_select)).getBitmap();
        comicDrawables[1] = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_comic_select)).getBitmap();
        mineDrawables[0] = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_mine_un_select)).getBitmap();
        mineDrawables[1] = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_mine_select)).getBitmap();
        // Default colors; a ConfigControlEntity reply may overwrite both.
        unCheckColor = Color.parseColor("#BFBFBF");
        checkColor = getResources().getColor(R.color.main_purple);
    }

    @Override
    public void loadData() {
        // Resets to the home tab and paints the bar before any request goes out.
        currentIndex = 1;
        changeMenuSelect();
        // 初始化配置、广告配置、底部菜单配置
        DataManager.getInitConfig(this);
        DataManager.getADInitConfig(this);
        DataManager.configController();
        // 用户激活
        if(!TextUtils.isEmpty(PreferenceManager.getInstance().getMember_id())){//有登录才尝试上报
            //与本地记录的日期不同的话触发激活
            String localDate = PreferenceManager.getInstance().getStartDate();
            String nowDate = DateTimeUtils.getYMD(System.currentTimeMillis());
            if(!nowDate.equals(localDate)) {
                RequestDataManager.userActive(1);
            }
        }
        // 注销状态查询
        if (PreferenceHelper.getInstance().isLogin()) {
            // The account-deletion state is checked only when logged in; the
            // CancellationStateEntity overload handles the reply.
            DataManager.getCancellationState();
        }
        setLibsAdListener();
        // 编辑器回调：导出、会员、登录、片头、网页
        EditCallbackManager.getInstance().setEditCallBack(EditHandler.getInstance());
    }

    private void setLibsAdListener() {
        // The editor asks this callback for ads by type. Native types need both a manager and a
        // container and yield null without them; the export types need only the context; unknown
        // types get null.
        AdCallbackManager.getInstance().setIAdCallback((context, manager, adContainer, nativeType) -> {
            switch (nativeType) {
                case AdCallbackManager.AD_TYPE_TEXT_VIDEO:
                    if (manager != null && adContainer != null) {
                        return AdManager.getInstance().loadText2VideoNativeAd(context, manager, adContainer);
                    }
                    return null;
                case AdCallbackManager.AD_TYPE_AE_LIST:
                    if (manager != null && adContainer != null) {
                        return AdManager.getInstance().loadCutSameNativeAd(context, manager, adContainer);
                    }
                    return null;
                case AdCallbackManager.AD_TYPE_ONCE_EXPORT:
                    return AdManager.getInstance().loadOnceExportInterstitialAd(context);
                case AdCallbackManager.AD_TYPE_CUT_SAME_EXPORT:
                    return AdManager.getInstance().loadCutSameExportInterstitialAd(context);
                case AdCallbackManager.AD_TYPE_SPLIT_EXPORT:
                    return AdManager.getInstance().loadSplitExportInterstitialAd(context);
                case AdCallbackManager.AD_TYPE_AUDIO_EXPORT:
                    return AdManager.getInstance().loadAudioExportInterstitialAd(context);
                default:
                    return null;
            }
        });
    }

    public void onEventMainThread(UserActiveResponse response) {
        // Only a successful report records today's date, so a failed one is retried on the next
        // loadData.
        if(response.isResult()){//有上报
            String nowDate = DateTimeUtils.getYMD(System.currentTimeMillis());
            PreferenceManager.getInstance().setStartDate(nowDate);
        }
    }

    private void initRDSdk() {
        resultHandlerUtils = new ResultHandlerUtils();
        resultHandlerUtils.init(MainActivity.this);
    }

    private void initReceiver() {
        // Listens for system download completions; DowmloadSYSJRecevice narrows them to the one
        // saved download id.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        // On the newer API the receiver is registered as not exported, so only the system and this
        // app can deliver to it.
        if (AppUtil.isAndroid14()) {
            registerReceiver(dowmloadSYSJRecevice, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dowmloadSYSJRecevice, intentFilter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The update check runs on every resume, but only when NetWorkUtils reports a network type
        // other than 0.
        if (NetWorkUtils.getNetworkType(this) != 0)
            DataManager.checkUpdate(this);
        // Re-applies the saved tab so that the shown fragment and the bar highlight agree after
        // returning to the activity.
        if (currentIndex == 1) {
            switchFragment(mainFragment);
        } else if (currentIndex == 2) {
            switchFragment(tutorialFragment);
        } else if (currentIndex == 3) {
            switchFragment(myFragment);
        }
        changeMenuSelect();
    }

    private void initWithFragment() {
        mainFragment = new MainFragment();
        tutorialFragment = new TutorialFragment();
        myFragment = new MyFragment();
        // Matches the fragment that initView shows, so the first switchFragment hides the right
        // one.
        mCurrentFragment = mainFragment;
    }

    public void onEventMainThread(CheckApkEvent event) {
        // Only code 144 with isHad false is reported, as a 1500 ms snackbar anchored to the
        // fragment container.
        if (event.getCode() == 144 && !event.isHad())
            Snackbar.make(container_main, "未安装QQ应用程序！", 1500).show();
    }

    private void initWithBottom() {

        // Each of the three tabs gets the same scaled layout: 98 units tall, a 48-unit square icon
        // with 12 units above and 8 below, and 20-unit text applied in pixels.
        container_main = findViewById(R.id.container_main);
        View mainView = findViewById(R.id.rl_main);
        mainView.getLayoutParams().height = ScreenUtils.getScaleValue(98.0F);
        mainView.setOnClickListener(this);
        ivBottomMain = findViewById(R.id.img_bottom_main);
        LinearLayout.LayoutParams lpMain = (LinearLayout.LayoutParams) ivBottomMain.getLayoutParams();
        lpMain.width = lpMain.height = ScreenUtils.getScaleValue(48.0F);
        lpMain.setMargins(0, ScreenUtils.getScaleValue(12.0F), 0, ScreenUtils.getScaleValue(8.0F));
        tvBottomMain = findViewById(R.id.tv_bottom_main);
        tvBottomMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(20.0F));

        View comicView = findViewById(R.id.rl_comic);
        comicView.getLayoutParams().height = ScreenUtils.getScaleValue(98.0F);
        comicView.setOnClickListener(this);
        ivBottomComic = findViewById(R.id.img_bottom_comic);
        LinearLayout.LayoutParams lpComic = (LinearLayout.LayoutParams) ivBottomComic.getLayoutParams();
        lpComic.width = lpComic.height = ScreenUtils.getScaleValue(48.0F);
        lpComic.setMargins(0, ScreenUtils.getScaleValue(12.0F), 0, ScreenUtils.getScaleValue(8.0F));
        tvBottomComic = findViewById(R.id.tv_bottom_comic);
        tvBottomComic.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(20.0F));

        View mineView = findViewById(R.id.rl_mine);
        mineView.getLayoutParams().height = ScreenUtils.getScaleValue(98.0F);
        mineView.setOnClickListener(this);
        ivBottomMine = findViewById(R.id.img_bottom_mine);
        LinearLayout.LayoutParams lpMine = (LinearLayout.LayoutParams) ivBottomMine.getLayoutParams();
        lpMine.width = lpMine.height = ScreenUtils.getScaleValue(48.0F);
        lpMine.setMargins(0, ScreenUtils.getScaleValue(12.0F), 0, ScreenUtils.getScaleValue(8.0F));
        tvBottomMine = findViewById(R.id.tv_bottom_mine);
        tvBottomMine.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(20.0F));
    }

    private void goBackHomeListener() {
        // Each time the app returns from the background, a member sees nothing and anyone else
        // gets a home interstitial attempt one second later.
        MyLifecycleHandler.setHomeToAppListener(new MyLifecycleHandler.IAppToHomeListener() {
            @Override
            public void onHomeToApp() {
                if (Utils.isVip()) {
                    return;
                }
                mHandler.postDelayed(() -> loadInterstitialAd(), 1000);
            }
        });
    }

    /**
     * Non-null while a home interstitial is loaded or showing; it blocks a second load until
     * destroyInterstitialAd clears it on failure, on close or in onDestroy.
     */
    private InterstitialAdManager mInterstitialAdManager;

    private void loadInterstitialAd() {
        try {
            // All three checks must hold. The ad is attached to whatever activity is current,
            // which need not be this one.
            if (mInterstitialAdManager == null
                    && PreferenceHelper.getInstance().isNeedLoadInterstitialAd()
                    && AppManager.getInstance().currentActivity() != null) {
                mInterstitialAdManager = AdManager.getInstance().loadHomeInterstitialAd(AppManager.getInstance().currentActivity(), new InterstitialAdListener() {
                    @Override
                    public void onAdLoadSuccess(BaseAdFragment fragment) {
                    }

                    @Override
                    public void onAdLoadFail() {
                        destroyInterstitialAd();
                    }

                    @Override
                    public void onAdClose() {
                        destroyInterstitialAd();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyInterstitialAd() {
        // Once the field is null, further calls do nothing.
        if (mInterstitialAdManager != null) {
            mInterstitialAdManager.destroy();
            mInterstitialAdManager = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the receivers and the home ad before the base class finishes destroying.
        unregisterReceiver(dowmloadSYSJRecevice);
        NetworkChangeReceiver.unRegisterReceiver(this);
        destroyInterstitialAd();
        super.onDestroy();
    }

    @Override
    public void onDisconnect() {
        LogUtils.d("onDisconnect");
    }

    @Override
    public void onMobileConnect() {
        LogUtils.d("onMobileConnect");
    }

    @Override
    public void onWifiConnect() {
        LogUtils.d("onWifiConnect");
    }

    @Override
    public void onClick(View v) {
        // Each tab click switches the fragment, logs analytics, stores the index and repaints the
        // bar; the tutorial and personal tabs also ask their fragment to load an ad.
        int id = v.getId();
        if (id == R.id.rl_main) {
            //打开首页
            switchFragment(mainFragment);
            UMengAnalytics2021.Companion.onUserEvent("2021_bottom_bar", "点击 底部栏的首页 次数");
            UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "点击底部【首页】次数");
            currentIndex = 1;
            changeMenuSelect();
        } else if (id == R.id.rl_comic) {
            switchFragment(tutorialFragment);
            UMengAnalytics2021.Companion.onUserEvent("2021_bottom_bar", "点击 底部栏的看看 次数");
            UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "点击【发现】次数");
            currentIndex = 2;
            changeMenuSelect();
            if (tutorialFragment != null)
                tutorialFragment.loadAd();
        } else if (id == R.id.rl_mine) {
            //打开我的
            UMengAnalytics2021.Companion.onUserEvent("2021_bottom_bar", "点击 底部栏的我的 次数");
            switchFragment(myFragment);
            currentIndex = 3;
            changeMenuSelect();
            if (myFragment != null) {
                myFragment.loadAd();
            }
        }
    }

    private void changeMenuSelect() {
        // The selected tab draws index 1 and checkColor, and the others draw index 0 and
        // unCheckColor. With currentIndex 2, home and personal show their [0] bitmaps and the
        // tutorial tab shows its [1] bitmap.
        ivBottomMain.setImageBitmap(mainDrawables[currentIndex == 1 ? 1 : 0]);
        ivBottomComic.setImageBitmap(comicDrawables[currentIndex == 2 ? 1 : 0]);
        ivBottomMine.setImageBitmap(mineDrawables[currentIndex == 3 ? 1 : 0]);
        tvBottomMain.setTextColor(currentIndex == 1 ? checkColor : unCheckColor);
        tvBottomComic.setTextColor(currentIndex == 2 ? checkColor : unCheckColor);
        tvBottomMine.setTextColor(currentIndex == 3 ? checkColor : unCheckColor);
    }

    @Override
    public void onBackPressed() {
        // Two back presses within 1600 ms finish the activity; otherwise the first press shows a
        // toast and arms isExit.
        if (isExit) {
            finish();
        } else {
            isExit = true;
            ToastUtils.toastShort(this, R.string.back_press_exit);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 1600);
        }
    }

    /**
     * 碎片替换的方法
     *
     * @param fragment 要替换的位置的碎片
     */
    private void switchFragment(LibBaseFragment fragment) {
        try {
            // Nothing is switched until initWithFragment has set mCurrentFragment.
            if (mCurrentFragment == null) {
                return;
            }
            if (fragment != null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                // A fragment not yet added is added to the container, and an added one is only
                // shown. In both cases the current one is hidden, not removed.
                if (!fragment.isAdded()) {
                    transaction.hide(mCurrentFragment).add(R.id.container_main, fragment).commit();
                } else {
                    transaction.hide(mCurrentFragment).show(fragment).commit();
                }
                mCurrentFragment = fragment;
            }
        } catch (Exception e) {
            // Transaction errors, such as the IllegalStateException from committing after state is
            // saved, are printed, and mCurrentFragment keeps its old value.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 1, the forced-update dialog is shown again with the stored entity, but
        // only if at least one result came back and all were granted. A denial returns without
        // calling super.
        if (requestCode == 1) {
            for (int grantResult : grantResults) {
                if (grantResult != PermissionChecker.PERMISSION_GRANTED) {
                    return;
                }
            }
            if (grantResults.length > 0) {
                DialogManager.showForceDialog(AppManager.getInstance().currentActivity(), entity);
            }
        }
        // REQUEST_POWER is forwarded to the fragment of the current tab (home or personal) and
        // consumed here; with the tutorial tab selected it reaches no fragment.
        if (requestCode == MainFragment.REQUEST_POWER) {
            if (currentIndex == 1 && mainFragment != null) {
                mainFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else if (currentIndex == 3 && myFragment != null) {
                myFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            return;
        }
        // All other codes fall through to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void onEventMainThread(ServiceConfigEntity mData) {
        // Both service contact values are saved only on a successful reply that carries data.
        if (mData.isResult() && mData.getData() != null) {
            PreferenceHelper.getInstance().saveServiceQQ(mData.getData().getQq());
            PreferenceHelper.getInstance().saveExclusiveQQ(mData.getData().getExclusive_qq());
        }
    }


    public void onEventMainThread(ActionDoneEvent event) {
        // Types 1002 and 1003 show the export dialog at once on the current activity. Any other
        // type re-posts itself every second until a NewWorkRoomActivity is current, then shows the
        // dialog there.
        if (event.getEvent_type() == 1002 || event.getEvent_type() == 1003) {
            new ExportDoneDialog(AppManager.getInstance().currentActivity(), event.getMsg(), event.getSureText(), null).show();
        } else {
            if (AppManager.getInstance().currentActivity() instanceof NewWorkRoomActivity) {
                new ExportDoneDialog(AppManager.getInstance().currentActivity(), event.getMsg(), event.getSureText(), null).show();
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onEventMainThread(event);
                    }
                }, 1000);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to resultHandlerUtils, built in beforeOnCreate; the base
        // implementation is not called.
        resultHandlerUtils.onActivityResult(requestCode, resultCode, data);
    }

    //上传音乐统计----------------------------------------------------------------------------------

    public void onEventMainThread(UpLoadMusicCountEvent event) {
        if (!event.getMark().equals("") && !event.getMusicId().equals("") && event.getTimeStamp()!=32
                && !TextUtils.isEmpty(PreferenceHelper.getInstance().getMember_id())) {
            // The member id is read again from PreferenceHelper when the count is sent.
            DataManager.upLoadMusicCount(event.getMusicId(), event.getMark(), event.getTimeStamp(), PreferenceHelper.getInstance().getMember_id());
        }
    }

    public void onEventMainThread(MusicCountEntity event) {
        if (event != null) {
            String msg = event.getMsg();
            // The upload reply is only logged.
            Log.d(TAG, "UpLoadMusic = " + msg);
        }
    }


    //强制更新--------------------------------------------------------------------------------------

    public void onEventMainThread(ForcedUpdateEntity mData) {
        if (mData != null) {
            // The entity is kept even when it reports failure, so a later permission result can
            // reuse it.
            entity = mData;
            if (mData.isResult()) {
                if (mData.getData() != null) {
                    // Only the first data element is checked. Flag "U" or "A" shows the force
                    // dialog on the current activity; any other flag only logs when this activity
                    // is in front.
                    if ("U".equals(mData.getData().get(0).getUpdate_flag()) || "A".equals(mData.getData().get(0).getUpdate_flag())) {
                        DialogManager.showForceDialog(AppManager.getInstance().currentActivity(), mData);
                    } else if (AppManager.getInstance().currentActivity() instanceof MainActivity) {
                        Log.d(TAG, "updateVersion: New");
                    }
                }
            } else {
                // A failed result is treated as no update and shown as a toast.
                ToastUtils.toastShort(MainActivity.this, "已经是最新版本！");
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isMain() {
        return true;
    }


    //更新头像
    public void onEventMainThread(SavePicEntity mData) {
        if (mData == null) {
            return;
        }
        if (mData.isResult()) {
            // After a successful avatar save, the profile is fetched again with the logged-in
            // member id passed as both arguments.
            DataManager.userProfilePersonalInformation(MyApplication.getMember_id(), MyApplication.getMember_id());
        }
    }

    /**
     * 保存广告排序配置
     */
    public void onEventMainThread(InitADConfigEntity entity) {
        // The ad order is parsed with Gson from the entity's string form into AdSort and saved. A
        // parse failure is printed, and saveAdSort is not called, so whatever order was stored
        // stays.
        if (entity != null && entity.isResult()) {
            try {
                Gson gson = new Gson();
                AdSort adSort = gson.fromJson(entity.toString(), AdSort.class);
                AdManager.getInstance().saveAdSort(adSort);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 底部图标控制
     */
    public void onEventMainThread(ConfigControlEntity entity) {
        ConfigControlEntity.Data data = entity.getData();
        // A null data block or the default flag keeps the bundled texts, colors and icons.
        if (data == null || data.getIsDefault()) {
            return;
        }
        ConfigControlEntity.Data.MenuFont menuFont = data.getMenuFont();
        tvBottomMain.setText(menuFont.getMainText());
        tvBottomComic.setText(menuFont.getComicText());
        tvBottomMine.setText(menuFont.getMineText());
        // Color.parseColor throws IllegalArgumentException on an unknown color string; the texts
        // above are already applied by then.
        unCheckColor = Color.parseColor(menuFont.getColor());
        checkColor = Color.parseColor(menuFont.getColorChecked());

        long updateTime = PreferenceManager.getInstance().getConfigControlUpdate();
        // Icons are fetched again when the server time is newer than the stored one, or when any
        // of the six files is missing. For example, stored 100 and server 100 with comic.png gone
        // still gives true.
        boolean newVersion = data.getUpdateTime() > updateTime;
        File checkMainFile = new File(JJDSPathUtils.CONTROLLER_PATH, "mainCheck.png");
        File unCheckMainFile = new File(JJDSPathUtils.CONTROLLER_PATH, "main.png");
        File checkComicFile = new File(JJDSPathUtils.CONTROLLER_PATH, "comicCheck.png");
        File unCheckComicFile = new File(JJDSPathUtils.CONTROLLER_PATH, "comic.png");
        File checkMineFile = new File(JJDSPathUtils.CONTROLLER_PATH, "mineCheck.png");
        File unCheckMineFile = new File(JJDSPathUtils.CONTROLLER_PATH, "mine.png");

        if (!newVersion) {
            newVersion = !(checkMainFile.exists() && unCheckMainFile.exists() && checkComicFile.exists() && unCheckComicFile.exists() && checkMineFile.exists() && unCheckMineFile.exists());
        }

        ConfigControlEntity.Data.MenuIco menuIco = data.getMenuIco();
        // Without storage permission on API 23 and up, the texts and colors stay applied, but no
        // icon is deleted, downloaded or reloaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionManager.isHasStoragePer(MainActivity.this)) {
            return;
        }
        // The old files are deleted first and all six URLs queued. The stored update time advances
        // now, before any download finishes, so after an interrupted run only the missing-file
        // check above triggers another fetch.
        if (newVersion) {
            checkMainFile.delete();
            unCheckMainFile.delete();
            checkComicFile.delete();
            unCheckComicFile.delete();
            checkMineFile.delete();
            unCheckMineFile.delete();
            downData.put("mainCheck", menuIco.getMainChecked());
            downData.put("main", menuIco.getMain());
            downData.put("comicCheck", menuIco.getComicChecked());
            downData.put("comic", menuIco.getComic());
            downData.put("mineCheck", menuIco.getMineChecked());
            downData.put("mine", menuIco.getMine());
            PreferenceManager.getInstance().setConfigControlUpdate(data.getUpdateTime());
        }
        // With an empty queue this goes straight to reloading the files already on disk.
        updateIcon();
    }

    public void updateIcon() {
        // Downloads the queue one entry at a time. Each completed download removes its key and
        // calls updateIcon again, and the call that finds the map empty loads all six bitmaps from
        // disk. HashMap order decides which icon is fetched first.
        Set<String> strings = downData.keySet();
        Iterator<String> iterator = strings.iterator();
        FileDownloadRequest request = new FileDownloadRequest();
        if (iterator.hasNext()) {
            String key = iterator.next();
            request.download(downData.get(key), JJDSPathUtils.CONTROLLER_PATH + key + ".png", 0, new FileDownloadRequest.DownloadListener() {
                @Override
                public void progress(long currentProgress, long maxProgress, boolean isComplete, String path) {
                    // A key is removed only when progress reports completion; a download that
                    // never completes leaves its key queued and the chain stops there.
                    if(isComplete){
                        downData.remove(key);
                        updateIcon();
                    }
                }

                @Override
                public void finish(String path) {

                }
            });
        } else {
            // The bitmaps are read back from the files on disk, so files left by an earlier run
            // are used as well.
            mainDrawables[0] = FileUtils.getBitmapFromPath(JJDSPathUtils.CONTROLLER_PATH + "main.png");
            mainDrawables[1] = FileUtils.getBitmapFromPath(JJDSPathUtils.CONTROLLER_PATH + "mainCheck.png");
            comicDrawables[0] = FileUtils.getBitmapFromPath(JJDSPathUtils.CONTROLLER_PATH + "comic.png");
            comicDrawables[1] = FileUtils.getBitmapFromPath(JJDSPathUtils.CONTROLLER_PATH + "comicCheck.png");
            mineDrawables[0] = FileUtils.getBitmapFromPath(JJDSPathUtils.CONTROLLER_PATH + "mine.png");
            mineDrawables[1] = FileUtils.getBitmapFromPath(JJDSPathUtils.CONTROLLER_PATH + "mineCheck.png");
            // post runs the repaint on the container's UI thread, whichever thread the last
            // download callback used.
            container_main.post(new Runnable() {
                @Override
                public void run() {
                    changeMenuSelect();
                }
            });
        }

    }

    //下载完成广播
    private class DowmloadSYSJRecevice extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the download whose id matches the one saved in DownLoadPreference is installed;
            // a broadcast without the extra yields -1.
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (DownLoadPreference.getSave() != downloadId) {
                return;
            }
            ApkUtil.installing(downloadId);
        }

    }

    @Override
    public void refreshIntent() {

    }

    /**
     * 获取账号状态回调
     *
     * @param entity 账号注销状态
     */
    public void onEventMainThread(CancellationStateEntity entity) {
        if (entity.isResult()) {
            // Status "00" with a positive deadline waits for that deadline, which is in seconds:
            // 1700 becomes 1,700,000 ms before the clock comparison. Once it is reached, or when
            // the status is "02", all preferences are cleared and a LogoutEvent is posted.
            if ("00".equals(entity.getStatus()) && entity.getDeadline() > 0) {
                if (entity.getDeadline() * 1000 <= System.currentTimeMillis()) {
                    // 注销截止时间到了
                    PreferenceHelper.getInstance().clearAll();
                    LogoutEvent logoutEvent = new LogoutEvent();
                    EventBus.getDefault().post(logoutEvent);
                }
            } else if ("02".equals(entity.getStatus())) {//注销完成
                PreferenceHelper.getInstance().clearAll();
                LogoutEvent logoutEvent = new LogoutEvent();
                EventBus.getDefault().post(logoutEvent);
            }
        } else {
            // A failed query shows the server message as a toast.
            Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
