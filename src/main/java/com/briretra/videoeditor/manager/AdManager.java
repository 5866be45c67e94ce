/*
 * Holds the server's ad configuration in one process-wide instance and turns it into ad loaders
 * that have already started, one per screen slot. The setters and save methods replace the stored
 * SDK switches, slot switches, network order and own-ad list. Each public load method first checks
 * its slot through isAdOpen. getAdQueue then filters the slot's network order by the SDK switches,
 * and a NativeAdManager or InterstitialAdManager is built with the slot's ids and told to load. A
 * null return means no loader was built, so callers must check for it. Loads made before
 * saveAdSort find no network order and return null.
 */
package com.briretra.videoeditor.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.briretra.advert.InterstitialAdManager;
import com.briretra.advert.NativeAdManager;
import com.briretra.advert.base.BaseAdFragment;
import com.briretra.advert.commen.AdConstants;
import com.briretra.advert.entity.AdEntity;
import com.briretra.advert.entity.AdSort;
import com.briretra.advert.entity.MerchantAdEntity;
import com.briretra.advert.fragment.MerchantAdFragment;
import com.briretra.advert.interfase.AdLoadCompletedListener;
import com.briretra.advert.interfase.FeimoAdListener;
import com.briretra.advert.interfase.InterstitialAdListener;
import com.briretra.advert.interfase.ListAdCompletedListener;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.videoeditor.data.network.ad.AdFeimoEntity;
import com.google.gson.Gson;
import com.huawei.hms.videoeditor.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ad config the server sends, in memory: the SDK switches (csj_init, ad_init), the
 * per-slot switches (chanel_ad), the network order of each slot and the company's own ads.
 * The load methods build the slot's NativeAdManager or InterstitialAdManager from it and start
 * loading. They return null when the user is VIP, the slot is off or no usable network is queued.
 */
public class AdManager {

    /**
     * Volatile so that a thread which sees a non-null instance outside the lock also sees a fully
     * constructed object.
     */
    private static volatile AdManager instance;

    /**
     * One Gson reused by getMerchantAd for every conversion instead of one built per call.
     */
    private final Gson gson = new Gson();

    // 穿山甲SDK开关
    private boolean isCsjSdkInit = false;
    // 广告SDK总开关
    private boolean isAllAdSdkInit = false;
    // 各广告位开关，未下发时全部关闭
    private AdEntity mAdEntity = new AdEntity();
    // 各广告位的广告商排序
    private AdSort mAdSort;
    // 自营广告
    private List<AdFeimoEntity> mLocalAdList = new ArrayList<>();

    /**
     * Private so getInstance is the only way to obtain an AdManager.
     */
    private AdManager() {
    }

    /**
     * Double-checked locking. The outer null check skips the lock once the instance exists. The
     * inner check, under the lock, stops two threads that both saw null from each creating one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * csj_init: whether CSJ may be used. CSJ also needs the switch for all ad SDKs.
     */
    public void setCsjSdkInit(boolean csjSdkInit) {
        // Read by isAdSdkInit on each later getAdQueue call, so a change affects the next load,
        // not a loader already built.
        isCsjSdkInit = csjSdkInit;
    }

    /**
     * ad_init: whether the ad SDKs may be used at all.
     */
    public void setAllAdSdkInit(boolean allAdSdkInit) {
        // When false, isAdSdkInit rejects every network type. Every slot's queue is then empty and
        // every load method returns null.
        isAllAdSdkInit = allAdSdkInit;
    }

    public void saveAdEntity(AdEntity adEntity) {
        // Replaces the whole switch object. It must not be null, because every public load method
        // calls one of its getters without a check.
        mAdEntity = adEntity;
    }

    public void saveAdSort(AdSort adSort) {
        // Null is accepted: getAdQueue then returns an empty queue and every load returns null.
        mAdSort = adSort;
    }

    public void saveLocalAdList(List<AdFeimoEntity> adList) {
        // The list is kept, not copied, and getMerchantAd iterates it directly, so it must not be
        // null.
        mLocalAdList = adList;
    }

    /**
     * 首页插屏
     */
    public InterstitialAdManager loadHomeInterstitialAd(Activity activity, InterstitialAdListener listener) {
        // The slot check comes before any queue work, so a closed slot or a VIP user never builds
        // a manager. This is the only interstitial that forwards a caller's listener.
        if (!isAdOpen(mAdEntity.getInterstitial())) {
            return null;
        }
        return loadInterstitialAd(activity, AdConstants.AD_LOCAL_ID_HOME,
                AdConstants.GDT_AD_ID_HOME, AdConstants.CSJ_AD_ID_HOME,
                AdConstants.HUAWEI_AD_ID_HOME, AdConstants.HONOR_AD_ID_HOME, listener);
    }

    /**
     * 我的
     */
    public NativeAdManager loadMineNativeAd(Context context, FragmentManager manager, ViewGroup adContainer) {
        // Each page-banner method below follows the same pattern. It checks its own slot switch,
        // then calls loadNativeAd with the slot's local id and that slot's four network ids from
        // AdConstants.
        if (!isAdOpen(mAdEntity.getMine())) {
            return null;
        }
        return loadNativeAd(context, manager, adContainer, AdConstants.AD_LOCAL_ID_MINE,
                AdConstants.GDT_AD_ID_MINE, AdConstants.CSJ_AD_ID_MINE,
                AdConstants.HUAWEI_AD_ID_MINE, AdConstants.HONOR_AD_ID_MINE);
    }

    /**
     * 设置
     */
    public NativeAdManager loadSettingNativeAd(Context context, FragmentManager manager, ViewGroup adContainer) {
        if (!isAdOpen(mAdEntity.getSet())) {
            return null;
        }
        return loadNativeAd(context, manager, adContainer, AdConstants.AD_LOCAL_ID_SETTING,
                AdConstants.GDT_AD_ID_SETTING, AdConstants.CSJ_AD_ID_SETTING,
                AdConstants.HUAWEI_AD_ID_SETTING, AdConstants.HONOR_AD_ID_SETTING);
    }

    /**
     * 个人信息
     */
    public NativeAdManager loadPersonalNativeAd(Context context, FragmentManager manager, ViewGroup adContainer) {
        if (!isAdOpen(mAdEntity.getPersonal())) {
            return null;
        }
        return loadNativeAd(context, manager, adContainer, AdConstants.AD_LOCAL_ID_USER_INFO,
                AdConstants.GDT_AD_ID_USER_INFO, AdConstants.CSJ_AD_ID_USER_INFO,
                AdConstants.HUAWEI_AD_ID_USER_INFO, AdConstants.HONOR_AD_ID_USER_INFO);
    }

    /**
     * 我的消息
     */
    public NativeAdManager loadMessageNativeAd(Context context, FragmentManager manager, ViewGroup adContainer) {
        if (!isAdOpen(mAdEntity.getMy_message())) {
            return null;
        }
        return loadNativeAd(context, manager, adContainer, AdConstants.AD_LOCAL_ID_MINE_MESSAGE,
                AdConstants.GDT_AD_ID_MINE_MESSAGE, AdConstants.CSJ_AD_ID_MINE_MESSAGE,
                AdConstants.HUAWEI_AD_ID_MINE_MESSAGE, AdConstants.HONOR_AD_ID_MINE_MESSAGE);
    }

    /**
     * 关于我们
     */
    public NativeAdManager loadAboutUsNativeAd(Context context, FragmentManager manager, ViewGroup adContainer) {
        if (!isAdOpen(mAdEntity.getAbout_us())) {
            return null;
        }
        return loadNativeAd(context, manager, adContainer, AdConstants.AD_LOCAL_ID_MINE_ABOUTUS,
                AdConstants.GDT_AD_ID_MINE_ABOUTUS, AdConstants.CSJ_AD_ID_MINE_ABOUTUS,
                AdConstants.HUAWEI_AD_ID_MINE_ABOUTUS, AdConstants.HONOR_AD_ID_MINE_ABOUTUS);
    }

    /**
     * 帮助中心
     */
    public NativeAdManager loadHelpNativeAd(Context context, FragmentManager manager, ViewGroup adContainer) {
        if (!isAdOpen(mAdEntity.getIntroduction())) {
            return null;
        }
        return loadNativeAd(context, manager, adContainer, AdConstants.AD_LOCAL_ID_HELP,
                AdConstants.GDT_AD_ID_HELP, AdConstants.CSJ_AD_ID_HELP,
                AdConstants.HUAWEI_AD_ID_HELP, AdConstants.HONOR_AD_ID_HELP);
    }

    /**
     * 文字转视频
     */
    public NativeAdManager loadText2VideoNativeAd(Context context, FragmentManager manager, ViewGroup adContainer) {
        // Same banner pattern as the other pages. Only the switch getter and the AdConstants ids
        // differ.
        if (!isAdOpen(mAdEntity.getText_to_video())) {
            return null;
        }
        return loadNativeAd(context, manager, adContainer, AdConstants.AD_LOCAL_ID_TEXT_TO_VIDEO,
                AdConstants.GDT_AD_ID_TEXT_TO_VIDEO, AdConstants.CSJ_AD_ID_TEXT_TO_VIDEO,
                AdConstants.HUAWEI_AD_ID_TEXT_TO_VIDEO, AdConstants.HONOR_AD_ID_TEXT_TO_VIDEO);
    }

    /**
     * 剪同款
     */
    public NativeAdManager loadCutSameNativeAd(Context context, FragmentManager manager, ViewGroup adContainer) {
        if (!isAdOpen(mAdEntity.getCut_same_style())) {
            return null;
        }
        return loadNativeAd(context, manager, adContainer, AdConstants.AD_LOCAL_ID_CUT_SAME,
                AdConstants.GDT_AD_ID_CUT_SAME, AdConstants.CSJ_AD_ID_CUT_SAME,
                AdConstants.HUAWEI_AD_ID_CUT_SAME, AdConstants.HONOR_AD_ID_CUT_SAME);
    }

    /**
     * 作品列表（本地 39、云端 40、草稿 38）。The raw ad object goes to the listener's onAdData; no
     * fragment and no own ad. GDT has no id in AdConstants for these slots, so the caller's
     * ghPositionId is used.
     */
    public NativeAdManager loadWorkRoomNativeAd(Activity activity, FragmentManager manager, ViewGroup adContainer,
                                                String channelType, String ghAppId, String baiduAdId,
                                                String ghPositionId, String huaweiAppId,
                                                ListAdCompletedListener listener) {
        // The three work-room slots differ only in switch and network ids. channelType selects
        // them and is also the location id used for the network order.
        int slotSwitch;
        String csjId;
        String hwId;
        String honorId;
        // Any channelType other than the export or cloud id falls through to the draft slot's
        // switch and ids.
        if (AdConstants.AD_LOCAL_ID_EXPORT.equals(channelType)) {
            slotSwitch = mAdEntity.getExported();
            csjId = AdConstants.CSJ_AD_ID_WORK_LOCAL;
            hwId = AdConstants.HUAWEI_ID_NATIVIE_LOCAL;
            honorId = AdConstants.HONOR_ID_NATIVIE_LOCAL;
        } else if (AdConstants.AD_LOCAL_ID_CLOUD.equals(channelType)) {
            slotSwitch = mAdEntity.getCloud();
            csjId = AdConstants.CSJ_AD_ID_WORK_CLOUD;
            hwId = AdConstants.HUAWEI_ID_NATIVIE_SERVER;
            honorId = AdConstants.HONOR_ID_NATIVIE_SERVER;
        } else {
            slotSwitch = mAdEntity.getDrafts();
            csjId = AdConstants.CSJ_AD_ID_WORK_DRAFT;
            hwId = AdConstants.HUAWEI_ID_NATIVIE_DRAFT;
            honorId = AdConstants.HONOR_ID_NATIVIE_DRAFT;
        }
        // The switch is tested only after the branch picks it, so a closed slot returns before the
        // queue is looked up.
        if (!isAdOpen(slotSwitch)) {
            return null;
        }
        // Looked up by channelType itself, so the caller's value must equal a location id in the
        // saved network order or the result is null.
        List<String> adQueue = getAdQueue(channelType);
        if (adQueue.isEmpty()) {
            return null;
        }
        // Built with the Activity. Unlike page banners, the caller's listener gets the load result
        // instead of a MerchantAdListener.
        NativeAdManager nativeAdManager = new NativeAdManager.Builder(activity)
                .setFragmentManager(manager)
                .setAdContainer(adContainer)
                .setAdSortList(adQueue)
                .setGdtId(ghPositionId)
                .setCsjId(csjId)
                .setHwId(hwId)
                .setHonorId(honorId)
                .build();
        nativeAdManager.loadNativeAd(listener);
        return nativeAdManager;
    }

    /**
     * 一键大片导出
     */
    public InterstitialAdManager loadOnceExportInterstitialAd(Context context) {
        // The export interstitials below pass null as the listener. The caller gets only the
        // returned manager.
        if (!isAdOpen(mAdEntity.getYjdp_export())) {
            return null;
        }
        return loadInterstitialAd(context, AdConstants.AD_LOCAL_ID_ONCE_EXPORT,
                AdConstants.GDT_AD_ID_ONCE_EXPORT, AdConstants.CSJ_AD_ID_ONCE_EXPORT,
                AdConstants.HUAWEI_AD_ID_ONCE_EXPORT, AdConstants.HONOR_AD_ID_ONCE_EXPORT, null);
    }

    /**
     * 剪同款导出
     */
    public InterstitialAdManager loadCutSameExportInterstitialAd(Context context) {
        if (!isAdOpen(mAdEntity.getCut_same_style_export())) {
            return null;
        }
        return loadInterstitialAd(context, AdConstants.AD_LOCAL_ID_CUT_SAME_EXPORT,
                AdConstants.GDT_AD_ID_CUT_SAME_EXPORT, AdConstants.CSJ_AD_ID_CUT_SAME_EXPORT,
                AdConstants.HUAWEI_AD_ID_CUT_SAME_EXPORT, AdConstants.HONOR_AD_ID_CUT_SAME_EXPORT, null);
    }

    /**
     * 分屏导出
     */
    public InterstitialAdManager loadSplitExportInterstitialAd(Context context) {
        if (!isAdOpen(mAdEntity.getSplit_screen_export())) {
            return null;
        }
        return loadInterstitialAd(context, AdConstants.AD_LOCAL_ID_SPLIT_EXPORT,
                AdConstants.GDT_AD_ID_SPLIT_EXPORT, AdConstants.CSJ_AD_ID_SPLIT_EXPORT,
                AdConstants.HUAWEI_AD_ID_SPLIT_EXPORT, AdConstants.HONOR_AD_ID_SPLIT_EXPORT, null);
    }

    /**
     * 音频提取导出
     */
    public InterstitialAdManager loadAudioExportInterstitialAd(Context context) {
        if (!isAdOpen(mAdEntity.getAudio_extract())) {
            return null;
        }
        return loadInterstitialAd(context, AdConstants.AD_LOCAL_ID_AUDIO_EXPORT,
                AdConstants.GDT_AD_ID_AUDIO_EXPORT, AdConstants.CSJ_AD_ID_AUDIO_EXPORT,
                AdConstants.HUAWEI_AD_ID_AUDIO_EXPORT, AdConstants.HONOR_AD_ID_AUDIO_EXPORT, null);
    }

    /**
     * No ads for VIP users. A slot's switch counts for channel builds, as the splash and the work
     * room read it.
     */
    private boolean isAdOpen(int slotSwitch) {
        // The VIP check runs first, so it overrides every slot switch, including in builds without
        // a channel.
        if (Utils.isVip()) {
            return false;
        }
        // Example: with an empty channel, a slot switch of 0 still opens the slot. With a channel
        // set, only a switch of exactly 1 opens it, and 0 or 2 close it.
        return TextUtils.isEmpty(LibEntry.getChannel()) || slotSwitch == 1;
    }

    /**
     * The slot's network order (first list entry), without the networks whose SDK is switched off.
     */
    private List<String> getAdQueue(String localId) {
        // A fresh list per call, so each builder receives its own queue.
        List<String> adQueue = new ArrayList<>();
        // No order saved yet, or one without entries, means there is no network to try.
        if (mAdSort == null || mAdSort.getAdvertisting() == null) {
            return adQueue;
        }
        for (AdSort.AdInfo adInfo : mAdSort.getAdvertisting()) {
            // Only the first entry whose location id equals localId is used. The break stops there
            // even when that entry's list is empty, so a later duplicate entry is never read.
            if (localId.equals(adInfo.getAdver_location_id())) {
                if (adInfo.getList() != null && !adInfo.getList().isEmpty()
                        && adInfo.getList().get(0).getAdQueue() != null) {
                    // Order is kept while filtering. Example: a queue of CSJ then one other
                    // network, with ad_init on and csj_init off, yields just the other network.
                    // With ad_init off it yields nothing.
                    for (String adType : adInfo.getList().get(0).getAdQueue()) {
                        if (isAdSdkInit(adType)) {
                            adQueue.add(adType);
                        }
                    }
                }
                break;
            }
        }
        return adQueue;
    }

    /**
     * The loaders call into the SDK without a guard, so a network whose SDK is off is left out.
     */
    private boolean isAdSdkInit(String adType) {
        // The global switch is checked before any per-network rule, so it alone can close every
        // network.
        if (!isAllAdSdkInit) {
            return false;
        }
        // Only CSJ has its own switch. Every other type string passes as soon as ad_init is on.
        return !AdConstants.AD_TYPE_CSJ.equals(adType) || isCsjSdkInit;
    }

    /**
     * The own ad for the slot, matched by ad_location_id. AdFeimoEntity and MerchantAdEntity share
     * their field names, so Gson copies one into the other.
     */
    private MerchantAdEntity getMerchantAd(String localId) {
        // localId must be a decimal integer string, or parseInt throws NumberFormatException
        // before the list is searched.
        int locationId = Integer.parseInt(localId);
        // The first entry with the matching location id wins. When none matches the method returns
        // null, and loadNativeAd passes that to the builder as it is.
        for (AdFeimoEntity adFeimoEntity : mLocalAdList) {
            if (adFeimoEntity.getAd_location_id() == locationId) {
                // Serialising to JSON and back copies fields by name. Fields MerchantAdEntity
                // lacks are dropped, and ones AdFeimoEntity lacks are left unset.
                return gson.fromJson(gson.toJson(adFeimoEntity), MerchantAdEntity.class);
            }
        }
        return null;
    }

    /**
     * Page banner: the slot's own ad when there is one, otherwise the networks in order. The ad is
     * added to adContainer by NativeAdManager; an own ad gets the host's listener.
     */
    private NativeAdManager loadNativeAd(Context context, FragmentManager manager, ViewGroup adContainer,
                                         String localId, String gdtId, String csjId, String hwId, String honorId) {
        // Checked before the own-ad lookup. With no usable network queued, no manager is built
        // even when the slot has an own ad.
        List<String> adQueue = getAdQueue(localId);
        if (adQueue.isEmpty()) {
            return null;
        }
        NativeAdManager nativeAdManager = new NativeAdManager.Builder(context)
                .setFragmentManager(manager)
                .setAdContainer(adContainer)
                .setAdSortList(adQueue)
                .setMerchantAdData(getMerchantAd(localId))
                .setGdtId(gdtId)
                .setCsjId(csjId)
                .setHwId(hwId)
                .setHonorId(honorId)
                .build();
        // A new listener per load, so each banner keeps its own MerchantAdFragment for the
        // download dialogs.
        nativeAdManager.loadNativeAd(new MerchantAdListener(context));
        return nativeAdManager;
    }

    /**
     * The host's side of the company's own ads (MerchantAdFragment): the web page, the download
     * dialogs and the click statistics (codes 11 to 16) go to the app's screens and server.
     */
    private static class MerchantAdListener implements AdLoadCompletedListener, FeimoAdListener {
        /**
         * The context of the load call, used to open the ad's web page.
         */
        private final Context context;
        /**
         * Set in onAdLoadSuccess and handed to the download dialogs.
         */
        private MerchantAdFragment fragment;

        MerchantAdListener(Context context) {
            this.context = context;
        }

        @Override
        public void onAdLoadSuccess(BaseAdFragment adFragment) {
            // The listener is registered only on own-ad fragments, and only here. Any
            // FeimoAdListener callback therefore comes after fragment has been set.
            if (adFragment instanceof MerchantAdFragment) {
                fragment = (MerchantAdFragment) adFragment;
                fragment.setFeimoAdListener(this);
            }
        }

        /**
         * A failed load needs no host action.
         */
        @Override
        public void onAdLoadFail() {
        }

        @Override
        public void onOpenWebView(MerchantAdEntity adData) {
            // Opens with the context of the load call, not the one the fragment may hold.
            ActivityManager.startNormalWebViewActivity(context, adData.getGo_url(), adData.getAd_title());
        }

        @Override
        public void onShowCancelDialog(Context context, File apkFile) {
            // Uses the context the fragment passes in, together with the stored fragment.
            AdDialogManager.showCancelDownloadDialog(context, apkFile, fragment);
        }

        @Override
        public void onShowStartDownloadDialog(Context context, MerchantAdEntity adData, File apkFile) {
            AdDialogManager.showDownloadDialog(context, adData, apkFile, fragment);
        }

        @Override
        public void onAdStatistics(String adId, String type) {
            // Forwards the ad id and the event type code unchanged to the click statistics
            // request.
            DataManager.advertisementAdClick204(adId, type);
        }
    }

    /**
     * The loaders show the ad as soon as it is loaded.
     */
    private InterstitialAdManager loadInterstitialAd(Context context, String localId, String gdtId, String csjId,
                                                     String hwId, String honorId, InterstitialAdListener listener) {
        // Same queue rule as the banners. Interstitials are given no own ad.
        List<String> adQueue = getAdQueue(localId);
        if (adQueue.isEmpty()) {
            return null;
        }
        InterstitialAdManager interstitialAdManager = new InterstitialAdManager.Builder(context)
                .setAdSortList(adQueue)
                .setGdtId(gdtId)
                .setCsjId(csjId)
                .setHwId(hwId)
                .setHonorId(honorId)
                .build();
        // Loading starts before the manager is returned.
        interstitialAdManager.loadInterstitialAd(listener);
        return interstitialAdManager;
    }
}
