/*
 * Central list of string constants that name SharedPreferences files and the keys stored in them,
 * so every reader and writer uses the same spelling. Each is a public static final String, which
 * Java treats as a compile-time constant and copies into the calling classes. Changing a value
 * therefore needs those callers recompiled, and it makes data saved under the old string
 * unreachable. Values must stay distinct, because two constants with the same string would read
 * and overwrite one entry. Constant names do not always match their values, for example
 * LAUNCH_IMAHE holds "launchImage", so search by value when tracing stored data.
 */
package com.briretra.videoeditor.data.sharedPreference;

/**
 * The class has no state or methods. Its fields are read only as static constants.
 */
public class Constants_Preferences {
    /**
     * 用户数据SharedPreferences文件名
     */
    public static final String ROOT = "root";
    /**
     * Renaming the field is harmless, but changing the string moves the stored entry to a new key.
     */
    public static final String MAIN = "main";
    /**
     * 第一次进入APP上次登录信息
     */
    public static final String APPSTART_ACTIVITY_FIRSTSETUP = "appstartActivityFirstsetup";
    /**
     * 关联手机视频
     */
    public static final String ASSOCIATE201 = "associate201";
    /**
     * 登录注册 账号密码
     */
    public static final String LOGIN = "login";
    /**
     * 权限设置
     */
    public static final String PERMISSION = "permission";

    /**
     * 用户ID
     */
    public static final String MEMBER_ID = "memberId";

    /**
     * 录制设置
     */
    public static final String RECORDING_SETTING = "recordingSetting";
    /**
     * 复制录制设置
     */
    public static final String COPY_RECORDING_SETTING = "copyRecordingSetting";

    /**
     * 首页右上角提示可以下载Adplug
     */
    public static final String MAIN_TIP = "mainTip";

    /**
     * 首页右上角提示可以下载Adplug
     */
    public static final String MAIN_OPPO_TIP = "mainOppoTip";

    /**
     * 详情页（全屏播放用不到其它都用的到）跳转页面细节变化
     */
    public static final String DETAIL_NEW = "detailNew";

    /**
     * 启动页图1
     */
    public static final String LAUNCH_IMAHE = "launchImage";

    /**
     * 启动页图1信息
     */
    public static final String LAUNCH_IMAHE_CHANGETIME = "launchImageChangeTime";


    /**
     * 升级页
     */
    public static final String INDEX_LAUNCH_IMAHE = "indexLaunchImage";

    /**
     * 升级页信息
     */
    public static final String INDEX_LAUNCH_IMAHE_CHANGETIME = "indexLaunchImageChangeTime";

    /**
     * 升级页面左下角广告
     */
    public static final String ADVERTISEMENT_1 = "advertisement_1";

    /**
     * 升级页面右上角广告
     */
    public static final String ADVERTISEMENT_2 = "advertisement_2";
    /**
     * 升级页面右上角广告
     */
    public static final String ADVERTISEMENT_3 = "advertisement_3";
    /**
     * 升级页面右上角广告
     */
    public static final String ADVERTISEMENT_4 = "advertisement_4";

    /**
     * 升级页面右上角广告
     */
    public static final String ADVERTISEMENT_5 = "advertisement_5";

    /**
     * 升级页面右上角广告
     */
    public static final String ADVERTISEMENT_6 = "advertisement_6";

    /**
     * 升级页面右上角广告
     */
    public static final String ADVERTISEMENT_7 = "advertisement_7";

    /**
     * 升级页面右上角广告
     */
    public static final String ADVERTISEMENT_8 = "advertisement_8";

    /**
     * 升级页面右上角广告
     */
    public static final String ADVERTISEMENT_9 = "advertisement_9";

    /**
     * 升级页面右上角广告
     */
    public static final String ADVERTISEMENT_10 = "advertisement_10";
    /**
     * 历史视频列表缓存
     */
    public static final String HISTORY_VIDEO_LIST = "historyVideoList";

    /**
     * 我的上一次的刷新时间
     */
    public static final String LAST_TIME = "lastTime";

    /**
     * 初始化缓存数据
     */
    public static final String INITIALIZATION_SETTING = "initializationSetting";

    /**
     * GroupIds缓存
     */
    public static final String GROUP_IDS = "groupIds";
    /**
     * 首页 开始录制默认录制方式
     */
    public static final String FMSTART_DEF = "fmstartDef";

    /**
     * 搜索的历史缓存
     */
    public static final String HISTORY_SEARCH = "historySearch";

    /**
     * 删除无用的文件夹
     */
    public static final String DELETE_UNUSED_FLODER = "deleteUnusedFloder";

    /**
     * 修改录屏大师的名字
     */
    public static final String RENAME_LUPINGDASHI = "renameLuPingDaShi";

    /**
     * Like the other keys, only the string value matters on disk. Keep it unique among the
     * constants here.
     */
    public static final String UPDATE_VERSION = "updateVersion";

    /**
     * 零钱抽赢
     */
    public static final String SWEEP_STAKE = "sweep_stake";

    /**
     * 零钱抽赢每日任务
     */
    public static final String AD_2 = "ad_2";

    /**
     * 零钱抽赢每日任务
     */
    public static final String AD_3 = "ad_3";

    /**
     * 零钱抽赢每日任务
     */
    public static final String AD_4 = "ad_4";

    /**
     * 零钱抽赢每日任务
     */
    public static final String AD_13 = "ad_13";

    /**
     * 零钱抽赢每日任务
     */
    public static final String AD_14 = "ad_14";

    /**
     * 零钱抽赢每日任务
     */
    public static final String AD_15 = "ad_15";

    /**
     * 用户画像个人信息
     */
    public static final String USER_PROFILE_PERSONAL_INFORMATION = "userProfilePersonalInformation";

    /**
     * 厂商信息
     */
    public static final String MANUFACTURER = "manufacturer";

    /**
     * 广告位置
     */
    public static final String ADVERTISEMENT_AD_LOCATION_204 = "advertisementAdLocation204";

    /**
     * VideoIds时间
     */
    public static final String VIDEO_IDS_TIME = "videoIdsTime";

    /**
     * VideoIds缓存
     */
    public static final String VIDEO_IDS = "videoIds";

}
