/*
 * Keeps app and user state as key-value entries in two stores through one lazily created
 * singleton. UserPreferences holds login, profile, VIP, background, code and switch values, while
 * NormalPreference holds initialization, ad, service-URL, banner and verify_free values. Objects
 * are written as Gson JSON (or their own toString output) and parsed back on read, and several
 * getters substitute a default or blank entity when nothing usable is stored. Ad saves also
 * convert the data and hand a copy to AdManager. Pay channel and the interstitial flag live only
 * in fields of the singleton and are never persisted.
 */
package com.briretra.videoeditor.data.sharedPreference;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.briretra.advert.entity.AdEntity;
import com.briretra.advert.entity.AdSort;
import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.videoeditor.data.entity.InitADConfigEntity;
import com.briretra.videoeditor.data.entity.MemberEntity;
import com.briretra.videoeditor.data.modle.config.InitializationSetting;
import com.briretra.videoeditor.data.modle.entity.MemberBgListEneity;
import com.briretra.videoeditor.data.modle.respones.UerProfilePersonalVipStatusEntity;
import com.briretra.videoeditor.data.network.response.BackGroundResponseEntity;
import com.briretra.videoeditor.data.network.response.InitConfigEntity;
import com.briretra.videoeditor.manager.AdManager;
import com.briretra.videoeditor.utils.JSONHelper;
import com.briretra.videoeditor.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceHelper {


    /**
     * Resolves at runtime to the simple class name and tags every log call here except the one in
     * isLogin.
     */
    private final String TAG =getClass().getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance makes a fully constructed object
     * visible to other threads.
     */
    private static volatile PreferenceHelper instance;

    private PreferenceHelper() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops a second
     * thread that also saw null from creating another instance.
     */
    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to InitializationSetting.DEFAULT both when StringUtil.isNull rejects the stored
     * string and when JSONHelper.parse returns null.
     */
    public InitializationSetting getInitializationSetting() {
        String jsonString = NormalPreference.getInstance().getString("initializationSetting");
        if (StringUtil.isNull(jsonString)) {
            return InitializationSetting.DEFAULT;
        }
        InitializationSetting entity = JSONHelper.parse(jsonString, InitializationSetting.class);
        if (entity == null) {
            return InitializationSetting.DEFAULT;
        }
        Log.d(TAG, "getInitializationSetting: entity="+entity);
        return entity;
    }

    /*个人信息登录*/
    public void putPersonalInfo(final String head,
                                final String name,
                                final int gender,
                                final String region,
                                final String mobliePhone,
                                final String qq,
                                final String email,
                                final String id){
        // Each field goes under its own key. A gender of 1 is stored as "男" and every other value,
        // including 0, as "女". isLogin does not read isLoginPersonal; it checks member_id instead.
        UserPreferences.getInstance().putString("headPersonal",head);
        UserPreferences.getInstance().putString("namePersonal",name);
        UserPreferences.getInstance().putString("genderPersonal",gender==1?"男":"女");
        UserPreferences.getInstance().putString("regionPersonal",region);
        UserPreferences.getInstance().putString("mobliePhonePersonal",mobliePhone);
        UserPreferences.getInstance().putString("qqPersonal",qq);
        UserPreferences.getInstance().putString("emailPersonal",email);
        UserPreferences.getInstance().putString("idPersonal",id);
        UserPreferences.getInstance().putBoolean("isLoginPersonal",true);
    }

    /* 最后修改的时间 */
    public long getLastTime() {
        // Returns 0 when no time has been saved yet.
        long lastTime = UserPreferences.getInstance().getLong("last_time_", 0);
        Log.d(TAG, "get/lastTime=" + lastTime);
        return lastTime;
    }

    public void saveLastTime(long lastTime) {
        Log.d(TAG, "save/lastTime=" + lastTime);
        UserPreferences.getInstance().putLong("last_time_", lastTime);
    }


    /* 用户ID */
    public String getMember_id() {
        String id = UserPreferences.getInstance().getString("member_id");
        Log.d(TAG, "get/member_id=" + id);
        // Replaces a missing value with an empty string so that callers such as isLogin never
        // receive null.
        if (id == null) {
            id = new String();
        }
        return id;
    }

    public void saveSquareTabPosition(int position) {
        UserPreferences.getInstance().putInt("square_position", position);
    }


    public void saveMember_id(String member_id) {
        Log.d(TAG, "save/member_id=" + member_id);
        UserPreferences.getInstance().putString("member_id", member_id);
    }

    /* 登录账户 */
    private Gson gson = new Gson();
    /**
     * Stores the whole member under "login" and its id under "member_id", which is what isLogin
     * tests. memberEntity must be non-null, because getId is called on it.
     */
    public void saveLogin(MemberEntity memberEntity) {

        UserPreferences.getInstance().putString("login", gson.toJson(memberEntity));
        saveMember_id(memberEntity.getId());
        try {

            // The write has already happened, so the catch only stops a toJSON failure in logging
            // from escaping.
            Log.d(TAG, "save/login=" + memberEntity.toJSON());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*个人中心 用户信息*/
    public MemberEntity getUserProfilePersonalInformation() {

        // Tries the profile key first, then the "login" snapshot, then a new blank MemberEntity.
        // The method therefore never returns null.
        String loginString = UserPreferences.getInstance().getString("userProfilePersonalInformation");
        MemberEntity memberEntity = gson.fromJson(loginString, MemberEntity.class);
        if (memberEntity == null) {
            // 退回到登录时保存的信息
            loginString = UserPreferences.getInstance().getString("login");
            memberEntity = gson.fromJson(loginString, MemberEntity.class);
        }
        if (memberEntity == null) {
            memberEntity = new MemberEntity();
        }
        try {

            Log.d(TAG, "get/userProfilePersonalInformation=" + memberEntity.toJSON());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memberEntity;
    }

    public void saveUserProfilePersonalInformation(MemberEntity memberEntity) {
        // Writes only the profile key and leaves the "login" snapshot as the fallback read by
        // getUserProfilePersonalInformation.
        UserPreferences.getInstance().putString("userProfilePersonalInformation", gson.toJson(memberEntity));
        try {

            Log.d(TAG, "save/userProfilePersonalInformation=" + memberEntity.toJSON());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*清除所有Preference*/
    public boolean clearAll() {
        // Clears only UserPreferences, so the NormalPreference values (ad settings, service URL,
        // banner data, verify_free, initialization setting) survive. The method returns true
        // unconditionally.
        UserPreferences.getInstance().clear();
        return true;
    }

    public boolean isLogin() {
        // Login status comes only from member_id, so it follows saveLogin and saveMember_id.
        boolean isLogin = !StringUtil.isNull(getMember_id());
        Log.d("", "isLogin=" + isLogin);
        return isLogin;
    }

    public int getSquareTabPosition() {
        return UserPreferences.getInstance().getInt("square_position", 0);
    }


    /**
     * 获取 QQ客服号
     */
    public String getServiceQQ() {
        // The literal QQ number is returned until saveServiceQQ stores one.
        return UserPreferences.getInstance().getString("qq_service", "1000000001");
    }

    /**
     * 保存 QQ客服号
     */
    public void saveServiceQQ(String serviceQQ) {

        UserPreferences.getInstance().putString("qq_service", serviceQQ);
    }


    public String getExclusiveQQ() {
        return UserPreferences.getInstance().getString("qq_exclusive", "");
    }

    public void saveExclusiveQQ(String exclusiveQQ) {
        UserPreferences.getInstance().putString("qq_exclusive", exclusiveQQ);
    }

    public void saveVipStatus(UerProfilePersonalVipStatusEntity.DataBean dataBean) {
        UserPreferences.getInstance().putString("vip_status", gson.toJson(dataBean));
    }

    public UerProfilePersonalVipStatusEntity.DataBean getVipStatus() {
        String json = UserPreferences.getInstance().getString("vip_status");
        Gson gson = new Gson();
        // Gson returns null for a null string, so this gives null when no status was saved and
        // callers must check for it.
        UerProfilePersonalVipStatusEntity.DataBean dataBean = gson.fromJson(json, UerProfilePersonalVipStatusEntity.DataBean.class);
        return dataBean;
    }


    public void saveBgType(String bgType, int index) {
        // The key is "save" followed by the index; for example, index 3 uses key "save3".
        UserPreferences.getInstance().putString("save" + Integer.toString(index), bgType);
    }

    public String getBgType(int index) {
        return UserPreferences.getInstance().getString("save" + Integer.toString(index));
    }

    public void saveBGId(String key, String id) {
        // The key is "bg_id" directly followed by the given key, with no separator.
        UserPreferences.getInstance().putString("bg_id" + key, id);
    }

    public String getBgId(String key) {
        return UserPreferences.getInstance().getString("bg_id" + key);
    }

    public void saveBackGroundEntity(MemberBgListEneity memberBgListEneity) {
        UserPreferences.getInstance().putString("background", gson.toJson(memberBgListEneity));

        try {

            Log.d(TAG, "save/backGround=" + memberBgListEneity.toJSON());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 背景json数据
     */
    public MemberBgListEneity getBackGroundEntity() {
        String memberBgListEneityJson = UserPreferences.getInstance().getString("background");
        // When nothing is stored, this is null. The toJSON call below then throws, the catch
        // prints the trace, and null is returned.
        MemberBgListEneity memberBgListEneity = gson.fromJson(memberBgListEneityJson, MemberBgListEneity.class);
        try {

            Log.d(TAG, "get/backGround=" + memberBgListEneity.toJSON());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memberBgListEneity;
    }

    /**
     * 存储广告是否显示
     */
    public void saveShowAd(InitConfigEntity.Data.Chanel_ad chanel_ad) {
        // The raw Chanel_ad JSON is kept under "ad_setting". It is then serialized again and
        // parsed as AdEntity, which copies fields whose JSON names match. A conversion failure is
        // caught and does not undo the stored setting.
        NormalPreference.getInstance().putString("ad_setting", gson.toJson(chanel_ad));
        try {

            AdManager.getInstance().saveAdEntity(gson.fromJson(gson.toJson(chanel_ad), AdEntity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InitConfigEntity.Data.Chanel_ad isShowAd() {
        InitConfigEntity.Data.Chanel_ad json = null;
        String ad_setting = NormalPreference.getInstance().getString("ad_setting");
        if (ad_setting == null || StringUtil.isNull(ad_setting)) {
            // A missing or empty setting yields a blank Chanel_ad. Because these are inner
            // classes, the chain first needs enclosing InitConfigEntity and Data instances.
            json = new InitConfigEntity().new Data().new Chanel_ad();//空的
        } else {
            InitConfigEntity.Data.Chanel_ad chanel_ad = gson.fromJson(ad_setting, InitConfigEntity.Data.Chanel_ad.class);
            json = chanel_ad;
        }
        return json;
    }

    /**
     * 保存发型渠道
     */
    public void saveSendWay(int sendWay) {
        UserPreferences.getInstance().putInt("send_way", sendWay);

    }

    /**
     * 获取发型渠道
     */
    public int getSendWay() {
        // Defaults to 1 when no channel has been saved.
        return UserPreferences.getInstance().getInt("send_way", 1);
    }

    /**
     * 保存绑定码
     */
    public void saveBindingCode(long bindingCode) {
        UserPreferences.getInstance().putLong("bindingCode", bindingCode);

    }

    /**
     * 获取绑定码
     */
    public Long getBindingCode() {
        // -1 marks a code that was never saved. The primitive is autoboxed to Long.
        return UserPreferences.getInstance().getLong("bindingCode",-1);
    }

    /**
     * 保存注册码
     */
    public void saveRegisterCode(Long registerCode) {
        // The Long is unboxed for putLong, so a null argument throws NullPointerException.
        UserPreferences.getInstance().putLong("registerCode", registerCode);

    }

    /**
     * 获取注册码
     */
    public Long getRegisterCode() {
        return UserPreferences.getInstance().getLong("registerCode",-1);
    }
    /**
     * 保存服务地址
     */
    public void saveServiceUrl(String serviceUrl) {
        NormalPreference.getInstance().putString("ServiceUrl", serviceUrl);

    }

    /**
     * 获取服务地址
     */
    public String getServiceUrl() {
        return NormalPreference.getInstance().getString("ServiceUrl","");
    }

    /**
     *
     * 保存背景信息
     */
    public void saveBackGroundResponseEntity(BackGroundResponseEntity backGroundResponseEntity) {
        UserPreferences.getInstance().putString("backgroundresponse", gson.toJson(backGroundResponseEntity));
        try{

            Log.d(TAG, "save/backgroundResponse" + backGroundResponseEntity.toJSON());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public BackGroundResponseEntity getBackGroundResponse() {
        String backgroundString= UserPreferences.getInstance().getString("backgroundresponse");
        BackGroundResponseEntity backgroundEntity = gson.fromJson(backgroundString, BackGroundResponseEntity.class);
        return backgroundEntity;
    }
    /**
     * 保存横幅数据
     */
    public void saveBannerData(String bannerData) {
        NormalPreference.getInstance().putString("banner_data", bannerData);
    }
    /**
     * 获取横幅数据
     */
    public String getBannerData() {
        return NormalPreference.getInstance().getString("banner_data","");
    }
    /**
     * 保存定位授权开关
     */
    public void saveLocationAuth(int  switchButton) {
        UserPreferences.getInstance().putInt("locationAuth", switchButton);
    }
    /**
     * 获取定位授权开关
     */
    public int getLocationAuth() {
        return UserPreferences.getInstance().getInt("locationAuth",0);
    }

    /**
     * 存储 verify_free 列表
     */
    public void setVerify_free(List<String> verify_free) {
        // Stored in List.toString form; for example, ["a","b"] is saved as "[a, b]".
        NormalPreference.getInstance().putString("verify_free",verify_free.toString());
    }

    /**
     * 获取 verify_free 列表
     */
    public List<String> getVerify_free(){
        // An empty or missing value returns an empty ArrayList. Otherwise the result comes from
        // Arrays.asList and is fixed-size, so callers cannot add to it.
        List<String> free=new ArrayList();
        String free_ss = NormalPreference.getInstance().getString("verify_free");
        if(!TextUtils.isEmpty(free_ss)){
            if(free_ss.contains("[")||free_ss.contains("]")){
                // Keeps only the text between the first "[" and the first "]" before splitting.
                free_ss=free_ss.substring(free_ss.indexOf("[")+1,free_ss.indexOf("]"));
            }
            // Splitting on "," does not trim, so "[a, b]" becomes "a" and " b" with a leading
            // space. This matters when the result is compared with plain strings.
            free= Arrays.asList(free_ss.split(","));
        }
        return free;
    }

    /**
     * 存储InitADConfig
     */
    public void saveInitADConfigEntity(InitADConfigEntity initADConfigEntity){
        // Both this AdSort conversion and getInitADConfigEntity depend on
        // InitADConfigEntity.toString producing JSON that Gson can parse.
        NormalPreference.getInstance().putString("InitADConfigEntity", initADConfigEntity.toString());
        try {
            Gson gson=new Gson();
            String s = initADConfigEntity.toString();
            AdSort adSort= gson.fromJson(s, AdSort.class);
            // A conversion or save failure in AdManager is caught, and the string stored above
            // remains.
            AdManager.getInstance().saveAdSort(adSort);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 获取InitADConfig
     */
    public InitADConfigEntity getInitADConfigEntity(){
        String json = NormalPreference.getInstance().getString("InitADConfigEntity");
        InitADConfigEntity initADConfigEntity;
        try {
            // A parse error yields a blank entity. A missing key makes Gson return null, which is
            // passed back unchanged.
            initADConfigEntity=new Gson().fromJson(json,InitADConfigEntity.class);
        }catch (Exception e){
             e.printStackTrace();
            initADConfigEntity=new InitADConfigEntity();
        }
        return initADConfigEntity;
    }


    /**
     * 存储广告确认弹窗
     */
    public void setAdDownloadConfirm(InitConfigEntity.Data.Advertisement advertisement){
        // Stored through toString and read back with Gson in getAdDownloadConfirm, so the two must
        // stay compatible.
        NormalPreference.getInstance().putString("AdDownloadConfirm",advertisement.toString());
    }
    /**
     * 获取广告确认弹窗
     */
    public InitConfigEntity.Data.Advertisement getAdDownloadConfirm(){
        String ad_setting = NormalPreference.getInstance().getString("AdDownloadConfirm");

        // Stays null when nothing is stored or when parsing throws.
        InitConfigEntity.Data.Advertisement ad=null;
        try {
            ad=new Gson().fromJson(ad_setting,InitConfigEntity.Data.Advertisement.class);
        }catch (Exception e){
             e.printStackTrace();
        }
        return ad;
    }

    /**
     * 支付渠道，默认为 1
     */
    private int mPayChannel = 1;
    public int getPayChannel() {
        return mPayChannel;
    }

    public void setPayChannel(int payChannel) {
        mPayChannel = payChannel;
    }

    /**
     * 是否需要预加载插屏广告
     */
    private boolean isNeedLoadInterstitialAd = true;
    public boolean isNeedLoadInterstitialAd() {

        return isNeedLoadInterstitialAd;
    }

    public void setNeedLoadInterstitialAd(boolean needLoadInterstitialAd) {
        isNeedLoadInterstitialAd = needLoadInterstitialAd;
    }
}
