/*
 * Sets up the library once per process. init registers the application with AppManager and a
 * lifecycle callback, installs the exception handler, and derives the debug flag from the app's
 * debuggable bit. It passes that flag to LogUtils, starts RequestService, pre-initialises
 * UMConfigure when a key is given, and loads the saved privacy-policy answer. Full analytics setup
 * is a separate step in initUmeng. The privacy flag lives in a static field mirrored to
 * NormalPreference under IS_POLICY_GRANT, so reads only reflect the stored value after init has
 * run.
 */
package com.briretra.baselibrary.utils;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.net.RequestService;
import com.briretra.baselibrary.sp.NormalPreference;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/*
 调用init方法，就可以初始化第三方等SoftWare引用
 */
public class LibEntry {
    /**
     * Stays true if reading the application flags fails, so logging remains on in that case.
     */
    private static boolean isDeBug = true;
    private static boolean isInit = false;
    private static String [] permissions = {
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
    };
    private static boolean policyGrant = false; //隐私协议是否通过
    public final static String IS_POLICY_GRANT = "is_policy_grant"; //隐私协议是否通过

    public static void init(Application application, String umeng_key){
        // isInit is set only after every step below has run, so any call after a completed init
        // returns here without doing anything.
        if (isInit) return;
        application.registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        AppManager.getInstance().setApplication(application);
        AppExceptionHandler.getInstance().init();


        try {
            // Non-zero when the FLAG_DEBUGGABLE bit is set in the application flags, so a
            // debuggable build gives true and a non-debuggable build gives false.
            isDeBug = (0 != (AppManager.getInstance().getApplication().getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            LogUtils.e(e);
        }

        LogUtils.setDEBUG(isDeBug);

        try {
            RequestService.startRequestService();
        } catch (Exception e) {
            LogUtils.e(e);
        }

        // With a null or empty key the analytics SDK is not pre-initialised at all, though
        // initUmeng still calls UMConfigure.init on its own.
        if(!TextUtils.isEmpty(umeng_key)){
            UMConfigure.preInit(application , umeng_key , getChannel());
            UMConfigure.setLogEnabled(isDeBug());
        }


        // Defaults to false when nothing has been stored yet.
        policyGrant = NormalPreference.getInstance().getBoolean(IS_POLICY_GRANT, false);
        isInit = true;

    }

    public static boolean isDeBug() {
        return isDeBug;
    }

    public static boolean isInit() {
        return isInit;
    }
    public static String[] getPermissions() {
        // Returns the shared static array itself, so a caller that changes an element changes it
        // for every later caller.
        return permissions;
    }

    public static boolean isPolicyGrant() {
        return policyGrant;
    }

    public static void setPolicyGrant(boolean policyGrant) {
        // Skips the preference write when the value is unchanged.
        if(policyGrant == LibEntry.policyGrant)return;
        LibEntry.policyGrant = policyGrant;
        NormalPreference.getInstance().putBoolean(IS_POLICY_GRANT , policyGrant);
    }

    public static String getChannel(){
        String channel = WalleChannelReader.getChannel(AppManager.getInstance().getContext());
        // A null or empty channel from WalleChannelReader falls back to "FM".
        if(TextUtils.isEmpty(channel)) {
            channel = "FM";
        }
        return channel;
    }

    public static void initUmeng(){
        UMConfigure.init(AppManager.getInstance().getContext() , 1, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
    }

}
