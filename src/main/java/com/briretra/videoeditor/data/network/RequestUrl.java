/*
 * Builds the full request addresses the app calls, one method per endpoint, each joining a fixed
 * base address with an endpoint path. A lazily created singleton from getInstance() serves the
 * instance methods. The static methods at the end read only the two static bases, so they need no
 * instance. The privacy, service and local-ad getters also ask LibEntry for the distribution
 * channel or the debug flag, so their result can differ between builds. Nothing is cached: every
 * call concatenates again, and no method here reassigns a base.
 */
package com.briretra.videoeditor.data.network;

import com.briretra.baselibrary.utils.LibEntry;

public class RequestUrl {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance() sees a fully
     * constructed object rather than a partly initialised one.
     */
    private static volatile RequestUrl instance = null;
    /**
     * Static, together with BaseJJDS, so the static getters at the end of the class can build on
     * it; the other bases are instance fields and need getInstance().
     */
    private static String BaseSYSJ = "http://apps.platform.example";//私有云主服务器
    private static String BaseJJDS = "http://www.editor-api.example/api";//主服务器
    /**
     * Instance field that must stay declared above BaseFMYX_V1, because that field's initializer
     * reads it while the instance is built.
     */
    private String BaseFMYX = "http://game.gamecenter.example";//游戏服务器
    private String BaseFMYX_V1 = BaseFMYX + "/api/public/index.php/v1";//游戏服务器 api 1.0
    /**
     * Used only by getLocalAdUrl() and advertisementAdClick204().
     */
    private String BaseAD = "http://ad.adserver.example";//广告服务器

    /**
     * Private so that getInstance() is the only way to obtain an object.
     */
    private RequestUrl() {}

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check, under the class lock, stops two threads that both saw null from each creating
     * one.
     */
    public static RequestUrl getInstance() {
        if (instance == null) {
            synchronized (RequestUrl.class) {
                if (instance == null) {
                    instance = new RequestUrl();
                }
            }
        }
        return instance;
    }

    public final String msgRequestNew() {
        return BaseJJDS + "/message/getMsgCode";
    }

    public final String phoneRequestMsg() {
        return BaseJJDS + "/message/bindPhone";
    }

    public final String userProfileUploadCover() {
        return BaseJJDS + "/userprofile/uploadCover";
    }

    public final String messageList() {
        return  BaseJJDS + "/user_message/messageList";
    }

    public final String videoCollect2() {
        return BaseJJDS + "/video/collect";
    }

    public final String videoMessage() {
        return BaseJJDS + "/user_message/myMessage";
    }

    public final String videoFlower2() {
        return BaseJJDS + "/video/flower";
    }

    /**
     * Yields the same path as videoDisplayVideo(), so both methods always return equal strings.
     */
    public final String messageDiplayMessage() {
        return BaseJJDS + "/video/displayVideo";
    }

    public final String verifyCodeNew() {
        return BaseJJDS + "/Message/verifyCode";
    }

    public final String login() {
        return BaseJJDS + "/member/login";
    }

    public final String messageClickMsg() {
        return  BaseJJDS + "/user_message/clickMsg";
    }

    public final String userProfilePersonalInformation() {
        return BaseJJDS+"/userprofile/personalInformation";
    }

    public final String userProfileTimelineLists() {
        return BaseJJDS+"/userprofile/timelineLists";
    }

    public final String systemMessage() {
        return BaseSYSJ+"/Sysj217/Message/lpsysMessage";
    }

    public final String userProfileFinishMemberInfo() {
        return BaseJJDS+"/userprofile/finishMemberInfo";
    }

    public final String messageHintMessage() {
        return BaseJJDS + "/user_message/hintMessage";
    }

    public final String userProfileUploadAvatar() {
        return BaseJJDS+"/userprofile/uploadAvatar";
    }

    public final String systemMessageClickMsg() {
        return  BaseJJDS + "/user_message/eliminateRed";
    }

    public final String userCloudList() {
        return BaseJJDS+"/video/cloudList";
    }

    public final String videoDisplayVideo() {
        return BaseJJDS+"/video/displayVideo";
    }

    public final String associate () {
        return  BaseJJDS + "/video/associate";
    }

    public final String selectMatch203() {
       return  BaseSYSJ + "/sysj203/activity/selectMatch";//最新活动
    }

    public final String videoDoVideoMark203() {
        return  BaseJJDS + "/upload/doVideoMark";//上传封面
    }

    public final String qiniuUploadDone() {
        return BaseJJDS + "/upload/qiniuTokenPass";//七牛上传
    }

    public final String srtUpload203() {
        return BaseSYSJ + "/sysj203/srt/upload";
    }

    /**
     * Only endpoint built on the versioned game prefix BaseFMYX_V1.
     */
    public final String gameDetail(){
        return BaseFMYX_V1 + "/game/detail";

    };

    public final String squareGameListStatistical() {
        return BaseSYSJ + "/sysj218/PlayerSquare/addPlayerSquareStatistical";

    }

    public  final String squareList() {
        return BaseSYSJ + "/sysj218/PlayerSquare/squareList";
    }

    public final String squareGameList() {
        return BaseSYSJ + "/sysj218/PlayerSquare/getPlayerSquareGame";
    }


    //首页推荐
    public final String indexIndexMore217(){
        return  BaseSYSJ + "/sysj217/index/indexMore";
    }


    /**
     * 请求图标的地址
     */
    public final String getMainIconUrlByQiNiu() {
        // Written out as a complete literal rather than base plus path, so it does not follow
        // changes to any base field; getMainIconUrlByMine() requests a file of the same name from
        // BaseSYSJ.
        return "http://config.platform.example/jjds_conf.json";
    }
    public final String getMainIconUrlByMine() {
        return BaseSYSJ + "/Public/Config/jjds_conf.json";
    }


    /**
     * vip/getVIPRechargeInfo
     */
    public final String vipInfo(){
        return  BaseJJDS + "/vip/getVIPRechargeInfo";
    }

    /**
     * api/vip/payRechargeWay
     */
    public final String paymentWayList() {
        return BaseJJDS + "/vip/payRechargeWay";
    }

    /**
     * api/vip/payment
     */
    public final String rechargeVip() {
        return BaseJJDS + "/vip/payment";
    }

    /**
     * vip/queryOrder
     */
    public final String checkVipPayStatus() {
        return BaseJJDS + "/vip/queryOrder";
    }

    /**
     * api/voice_time/payment
     */

    public final String rechargeSubVip() {
        return BaseJJDS + "/voice_time/payment";
    }

    /**
     * voice_time/queryOrder
     */

    public final String checkSubVipPayStatus() {
        return BaseJJDS + "/voice_time/queryOrder";
    }

    /**
     * vip/VIPActivePreferentialInfo
     */
    public final String VIPActivePreferentialInfo() {
        return BaseJJDS + "/vip/VIPActivePreferentialInfo";
    }

    public final String getSerrviceQQ() {
        return BaseSYSJ + "/Home/Sys/initCommonParam";
    }

    public final String getVideoHeader() {
        return BaseJJDS + "/Video_Head/getAppVideoHead";
    }


    public String getMusicCountUrl() {
        return BaseJJDS + "/music/addMusicData";
    }

    public final String getVideoTutorial() {
        return BaseJJDS + "/Video_Head/jjdsVideotutorial";
    }

    public final String postVideoHeaderData() {
        return  BaseJJDS + "/Video_Head/addVideoHeadData";
    }

    /**
     * 请求热更新的地址（客户端版本、基础配置文件版本）
     */
    public final String getUpdateCheckUrl() {
        // The hot-update check and the forced-update check below are separate endpoints, both on
        // BaseSYSJ.
        return BaseSYSJ + "/Sysj224/SysjVersionUpdate/versionHotUpdate";
    }

    /**
     * 请求强更接口
     */
    public final String getForcedUpdateCheckUrl() {
        return BaseSYSJ + "/home/index/updateVersion";
    }

    /**
     * 请求背景图的地址
     */
    public final String getBackGround() {
        return BaseJJDS + "/Background/getBackGroundData";
    }

    public String getQiNiuUrl() {
        return BaseJJDS + "/background/getPicUploadParam";
    }

    public String saveMemberBg() {
        return BaseJJDS + "/background/saveMemberBg";
    }

    public String delBackGround() {
        return BaseJJDS + "/background/delBackGround";
    }

    public String backGroundList() {
        return BaseJJDS + "/background/backGroundList";
    }

    public String updateBackGround() {
        return BaseJJDS + "/background/updateBackGround";
    }

    /**
     * 请求相关初始化网络配置
     */
    public String getInitConfig() {
        return BaseSYSJ+"/home/sys/initializeJjds";
    }

    /**
     * 广告初始化配置
     */

    public String getADInitConfig() {
        return BaseSYSJ+"/home/sys/AdvertisementController";
    }

    public String getPicUploadParamUrl() {
        return BaseJJDS + "/userprofile/getPicUploadParam";

    }

    public String getSavePicParamUrl() {
        return BaseJJDS + "/userprofile/savePic";
    }


    /**
     * 用户隐私政策
     */
    public String getPrivacyUrl() {
        // LibEntry's channel picks one of two statement ids. Because equals is called on the
        // literal, a null channel takes the default branch instead of throwing. For channel "abc"
        // the result is BaseSYSJ + "/Lpds304/statement/index?id=2&target=a_jjds&channel=abc".
        String url = "";
        if ("vivo".equals(LibEntry.getChannel())) {
            url = BaseSYSJ + "/Lpds304/statement/index?id=38";
        } else {
            url = BaseSYSJ + "/Lpds304/statement/index?id=2";
        }
        // The chosen path already opened the query string with '?', so every further parameter is
        // appended with '&'.
        url += "&target=a_jjds";
        // String concatenation turns a null channel into the text "null" here.
        url += "&channel=" + LibEntry.getChannel();
        return url;
    }

    public String getServiceUrl() {
        // Built the same way as getPrivacyUrl(), with its own pair of statement ids and the same
        // target and channel parameters.
        String url = "";
        if ("vivo".equals(LibEntry.getChannel())) {
            url = BaseSYSJ + "/Lpds304/statement/index?id=37";
        } else {
            url = BaseSYSJ + "/Lpds304/statement/index?id=12";
        }
        url += "&target=a_jjds";
        url += "&channel=" + LibEntry.getChannel();
        return url;
    }

    public String getVipServiceUrl() {
        // A literal address that ignores BaseSYSJ and takes no channel or target parameters,
        // unlike the two methods above.
        return "http://apps.platform.example/Lpds304/statement/index?id=91";
    }

    public String getCarouselUrl() {
        return BaseJJDS + "/carousel/getCarousels";
    }

    public String getCancellationStateUrl() {
        return BaseJJDS + "/Cancellation/isCancelling";
    }

    public String getIniCancellationUrl() {
        return BaseJJDS + "/Cancellation/iniCancelling";
    }

    public String getRecallCancellationUrl() {
        return BaseJJDS + "/Cancellation/recallCancellation";
    }

    /**
     * 请求各种配置文件
     */
    public String getConfigControllerUrl() {
        return BaseSYSJ + "/home/sys/configController";
    }

    /**
     * 请求本地广告的地址
     */
    public String getLocalAdUrl() {
        // When LibEntry.isDeBug() is true this returns the test image endpoint; otherwise it
        // returns the regular one. Both are on BaseAD.
        return LibEntry.isDeBug() ? (BaseAD + "/Advertisement/adImageTest") : (BaseAD + "/Advertisement/adImage");
    }

    /**
     * 点击广告统计
     */
    public final String advertisementAdClick204() {
        return BaseAD + "/Advertisement/advertisementClick";
    }

    public final String getIcpUrl() {
        // Not an API endpoint: a fixed public web address that no base field affects.
        return "https://beian.miit.gov.cn/";
    }

    public final String getPersonalInfoUrl() {
        return "http://apps.platform.example/Lpds304/statement/index?id=105";
    }

    public final String getSdkPermissionUrl() {
        return "http://apps.platform.example/Lpds304/statement/index?id=106";
    }

    /**
     * 请求乐曲类型的地址
     */
    public static String getCloudMusicTypeUrl() {
        // From here on the getters are static and read only BaseJJDS or BaseSYSJ, so callers can
        // use them without getInstance().
        return BaseJJDS + "/music/musicType";
    }

    /**
     * 网络音乐的后缀
     */
    public static String getCloudMusicUrl() {
        return BaseJJDS + "/music/getAppMusic";
    }

    /**
     * 获取动效类型
     */
    public static String getAeTypeUrl() {
        return BaseJJDS + "/spot/getCategory";
    }

    /**
     * 获取动效数据
     */
    public static String getAeDataUrl() {
        return BaseJJDS + "/spot/getSpotData";
    }

    /**
     * 获取滤镜
     */
    public static String getFilterUrl() {
        return BaseJJDS + "/Filter/getFilterData";
    }

    // 获取MV
    public static String getMvUrl() {
        return BaseJJDS + "/blockbuster/getData";
    }

    /**
     * 获取ffmpeg插件信息
     */
    public static String getFfmpegPluginUrl() {
        // Built on BaseSYSJ, unlike the neighbouring media-resource getters, which use BaseJJDS.
        return BaseSYSJ + "/Lpds310/AsynFileInfo/index";
    }

    public static String getFontUrl() {
        return BaseJJDS + "/Typeface/getTypefaceData";
    }

    public static String getSpecialEffectsUrl() {
        return BaseJJDS + "/Sticker/getSticker";
    }

    public static String getTransitionUrl() {
        return BaseJJDS + "/Transition/getTransitionList";
    }

    public static String getSubStyleUrl() {
        // A complete literal address on a host that none of the base fields cover.
        return "http://kx.56show.com/kuaixiu/openapi/video/getzimu3";
    }

    public static String userProfilePersonalVipStatus() {
        return BaseJJDS+"/vip/getMemberVIPInfo";
    }

    public static String getYYBChargeInfo() {
        return BaseJJDS + "/voice_time/getRechargeInfo";
    }

    public static String getVoiceCallBackUrl() {
        return BaseJJDS + "/voice_time/callback";
    }

    public static String getUserActiveUrl() {
        return BaseSYSJ + "/Home/UserActive/index";
    }


}
