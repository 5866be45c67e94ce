/*
 * Holds static constants: event-bus and payment type codes, URL strings and builders, string key
 * names, and grouped refresh values in the nested TIME class. Nothing needs an instance. Most
 * fields are final, but DELETE_ACCOUNT and SECURITY_CENTER can be reassigned.
 */
package com.briretra.videoeditor.framework;

public class AppConstant {
    /**
     * EVENTBUS_* and PAY_TYPE_* reuse the values 1 and 2, so a number only has meaning together
     * with the field family it came from.
     */
    public static final int EVENTBUS_APP_TO_HOME = 1; //APP通知HOME界面的EVENTBUS的type
    public static final int EVENTBUS_HOME_TO_APP = 2; //HOME通知APP界面的EVENTBUS的type

    public static final int PAY_TYPE_SDK = 1;
    public static final int PAY_TYPE_JUHE = 2;



    //<!--------------------- 配置信息 ---------------------!>
    private static final String BASE_URL_ZH = "http://api.example/api/v1/";

    /**
     * Each builder appends its argument to a fixed prefix ending in a slash, with no encoding or
     * separator handling, so an argument that starts with a slash gives a double slash.
     */
    public static final String getQnUrl(String fileUrl) {
        return "http://cdn.example/" + fileUrl;
    }

    public static final String getSysjUrl(String fileUrl) {
        return "http://video.example/" + fileUrl;
    }
    public static final String SYSJ_WAP = "http://m.video.example/";

    /**
     * For vid "123" the result is SYSJ_WAP followed by
     * "video/123?target=a_jjds&current_version=3.2.0". The target and version are written inline,
     * so changing JJDS_ANDROID does not change this URL.
     */
    public static final String getSysjShareUrl(String vid) {
        String url = SYSJ_WAP + "video/" + vid + "?target=a_jjds&current_version=3.2.0";
        return url;
    }



    public static final String getYoukuUrl(String fileUrl) {
        return "http://player.youku.com/embed/" + fileUrl;
    }

    public static final String JJDS_ANDROID = "a_jjds";
    public static final String WX_PAY_APP_ID = "YOUR_WX_PAY_APP_ID";

    public static final String TARGET_VIDEO_PATH = "video_path";
    /**
     * Not final, so any class can reassign these. SECURITY_CENTER starts at the default 0, the
     * same value DELETE_ACCOUNT is given.
     */
    public static int DELETE_ACCOUNT = 0;
    public static int SECURITY_CENTER;

    public static final String INTENT_TYPE_URL = "intent_url";
    public static final String INTENT_OPEN_WEBVIEW_URL = "open_web_url";
    //<!--------------------- 登陆,记住密码 ---------------------!>
    public static final String MEMBER_ID = "member_id";

    /**
     * Changing one of these string values changes the key itself, so anything stored or passed
     * under the old string no longer matches.
     */
    public static final String IS_FIRST_RUN_VIDEO_EDIT = "is_first_run_video_edit";
    public static final String IS_AUTO_SAVE = "is_auto_save";



    /**
     * The base path is written out in full here rather than built from BASE_URL_ZH, so editing
     * that constant leaves these strings unchanged. APP_DATA and SOUND_URL hold identical strings.
     */
    public static final String APP_DATA = "http://api.example/api/v1/file/list";     //获取APP全局数据
    public static final String TYPE_URL = "http://api.example/api/v1/category/list";
    public static final String SOUND_URL = "http://api.example/api/v1/file/list";


    /**
     * Ends in an underscore, so it reads as a prefix that is completed with a suffix before use.
     */
    public final static String LAST_TIME = "last_time_";   //上一次的时间戳
    //<!--------------------- WelcomeActivity ---------------------!>
    public static final String APP_START_ACTIVITY_FIRST_SETUP = "appstartActivityFirstsetup";//第一次启动WelcomeActivity

    //<!--------------------- MainActivity ---------------------!>
    public static final String MAIN_ACTIVITY_FIRST_SETUP = "mainActivityFirstSetup";//第一次启动MainActivity
    public static final String MAIN_ACTIVITY_REQUEST_CAMERA = "mainActivityRequestCamera";//进行照相权限的申请
    public static final String MAIN_ACTIVITY_FIRST_REQUEST_LOCATION = "mainActivityFirstRequestLocation";//第一次进行定位功能


    // <!--------------------- VERSION ---------------------!>
    public static final String VERSION = "version";//app版本号



    //<!--------------------- 登陆信息 ---------------------!>
    public static final String LOGIN = "login";
    public static final String VIP_STAUTS = "vip_status";//vip的状态
    //<!--------------------- 个人信息 ---------------------!>
    public static final String USER_PROFILE_PERSONAL_INFORMATION = "userProfilePersonalInformation";
    public static final String ID_PERSONAL = "idPersonal";


    public static final String AD_SETTING = "ad_setting";
    public static final String BACKGROUND = "background";
    public static final String NAME_PERSONAL = "namePersonal";            //用户名字
    public static final String MOBILE_PHONE_PERSONAL = "mobliePhonePersonal";//用户手机号
    public static final String EMAIL_PERSONAL = "emailPersonal";            //用户邮箱
    public static final String QQ_PERSONAL = "qqPersonal";                //用户Q号
    public static final String GENDER_PERSONAL = "genderPersonal";        //用户性别
    public static final String HEAD_PERSONAL = "headPersonal";                //用户头像
    public static final String REGION_PERSONAL = "regionPersonal";        //用户地址
    public static final String IS_LOGIN_PERSONAL = "isLoginPersonal";                // 是否已经登录
    public static final String BACKGRPIMDRESPONSE = "backgroundresponse";        //请求响应
    public static final String QQ_EXCLUSIVE = "qq_exclusive";//专属的qq号码
    public static final String QQ_SERVICE = "qq_service";

    //<!--------------------- 作品草稿传递参数 ---------------------!>
    public static final String SQUARE_POSITION = "square_position";

    /** 是否从剪辑进入的视频填充界面 **/
    public static final String IS_CLIP_OR_DUBBING = "isClipOrDubbing";

    /**
     * Every value here is 0, 200, 400 or 600. The game-detail entries rise by 200 per tier, from
     * 200 for the second to 600 for the fourth.
     */
    public static final class TIME {
        public static final int MYACTIVITY_FRAGMENT = 0; //我的活动界面一级刷新时间
        public static final int GAMEDETAIL_SECOND = 200; //游戏生子页二刷时间
        public static final int GAMEDETAIL_THIRD = 400; //游戏生子页三刷时间
        public static final int GAMEDETAIL_FOURTH = 600; //游戏生子页四刷时间


        public static final int WELFARE_GIFT = 400;//福利页--礼包刷新时间
        public static final int WELFARE_ACTIVITY = 0;//福利页--活动刷新时间

        public static final int SQUARE_HOT = 400; //广场发现热门动态和视频的刷新时间
        public static final int SQUARE_NEW = 0; //广场发现最新动态和视频的刷新时间

        public static final int GAME_MY = 400;//我的游戏（刷新时间）
        public static final int GAME_CLASSIFIED = 0; //分类

        public static final int MYGIFT_FRAGMENT = 400; //我的礼包界面的刷新时间
        public static final int SEARCH_MEMBER = 400; //搜索会员数据刷新时间
        public static final int SEARCH_GIFT = 200; //搜索礼包数据刷新时间
        public static final int SEARCH_VIDEO = 0; //搜索视频数据刷新时间
    }
}
