package com.briretra.videoeditor.ui.application;

import android.app.Application;

import com.briretra.advert.FeimoAds;
import com.briretra.advert.commen.AdConstants;
import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.utils.FileUtils;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.videoeditor.R;
import com.huawei.hms.videoeditor.VideoEditorApplication;

import org.xutils.x;

/**
 * The app's Application: starts the library layer, and the outside SDKs once the user has
 * agreed to the privacy policy.
 */
public class MyApplication extends Application {

    /** Umeng's app key; the analytics stand-in keeps nothing. */
    private static final String UMENG_KEY = "YOUR_UMENG_KEY";
    /** The video editor SDK's api key. */
    private static final String HVE_API_KEY = "YOUR_HVE_API_KEY";
    /** GDT's app id (AdConstants holds the other networks' ids). */
    private static final String GDT_APP_ID = "YOUR_GDT_APP_ID";

    public static MyApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        LibEntry.init(this, UMENG_KEY);
        x.Ext.init(this);
        // the editor's export folder: drafts, local works and the Temp files live under it
        VideoEditorApplication.getInstance().initHuaweiVideoEditor(this, HVE_API_KEY, FileUtils.TARGET_PATH);
        if (LibEntry.isPolicyGrant()) {
            initAllSDK();
        }
    }

    public static String getMember_id() {
        return PreferenceManager.getInstance().getMember_id();
    }

    /**
     * Starts the SDKs that need the user's consent. Runs again when the user agrees.
     */
    public void initAllSDK() {
        FeimoAds.initGdtAd(this, GDT_APP_ID);
        FeimoAds.initTTAdSdk(this, AdConstants.CSJ_APP_ID, getString(R.string.app_name));
        FeimoAds.initHuaweiAdSdk(this);
        FeimoAds.initHonorAdSdk(this, AdConstants.HONOR_AD_APP_ID, AdConstants.HONOR_AD_APP_KEY, AdConstants.WECHAT_APP_ID);
    }
}
