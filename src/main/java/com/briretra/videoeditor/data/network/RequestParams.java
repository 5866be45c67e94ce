/*
 * Builds the parameter maps that the app's request code sends to its server, one builder per kind
 * of request. Each builder makes a new map, puts in that request's fields, usually with
 * "current_version" and often the "target" tag or channel, and returns it without sending
 * anything. getBaseParams gives a shared set of client fields; several builders start from it and
 * then add or overwrite keys, so the order of puts decides what is sent. Some builders read the
 * member id themselves from stored preferences or the application object. Instance builders are
 * reached through a lazily created singleton; static ones need no instance.
 */
package com.briretra.videoeditor.data.network;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.utils.AppUtil;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.briretra.videoeditor.utils.Base64Util;
import com.briretra.videoeditor.utils.StringUtil;
import com.briretra.videoeditor.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    /**
     * Value sent under "target" by most builders. A few builders, and the "regOrigin" field, write
     * the same literal directly, so editing this constant alone does not change those requests.
     */
    public static final String JJDS = "a_jjds";

    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Shared instance, created on the first getInstance call and kept in this static field
     * afterwards; syncObject is the lock used only while creating it.
     */
    private static RequestParams instance;
    private static Object syncObject = new Object();

    /**
     * Checks instance without the lock so later calls skip locking, then checks again inside the
     * lock so two threads racing on the first call build only one object.
     */
    public static RequestParams getInstance() {
        if (instance == null) {
            synchronized (syncObject) {
                if (instance == null) {
                    instance = new RequestParams();
                }
            }
        }
        return instance;
    }


    /**
     * Returns a new map on each call, so callers may add or overwrite keys without affecting other
     * requests. The version name is read from the context held by AppManager and goes under both
     * "version" and "current_version". The channel goes under both "channel" and "channel_id".
     * Builders that later put a literal "current_version" replace the version name with that
     * literal.
     */
    public static HashMap<String, Object> getBaseParams() {
        Context context=AppManager.getInstance().getContext();
        HashMap<String, Object> params = new HashMap<>();
        params.put("target", JJDS);
        params.put("version", AppUtil.getVersionName(context));
        params.put("clientType", "android");
        params.put("current_version", AppUtil.getVersionName(context));
        params.put("channel", LibEntry.getChannel());
        params.put("channel_id", LibEntry.getChannel());
        return params;
    }

    /**
     * 获取验证码
     */
    public Map<String, Object> msgRequestNew(String phone, String sendWay) {
        // Sends the phone number as given, unlike the verify and login builders that encode it.
        // The caller's sendWay goes under "target" instead of the JJDS tag.
        Map<String, Object> params = new HashMap<>();
        params.put("key", phone);
        params.put("target", sendWay);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 验证手机和验证码
     */
    public Map<String, Object> verifyPhoneAndCode(String phone, String code) {
        Map<String, Object> params = new HashMap<>();
        // Reassigns the parameter, so only the Base64Util form of the phone reaches the map; the
        // code is sent unchanged.
        phone = Base64Util.encodeStr(phone);

        params.put("key", phone);
        params.put("code", code);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 验证短信
     */
    public Map<String, Object> verifyCodeNew(String phone, String code, String sendWay) {
        Map<String, Object> params = new HashMap<>();
        phone = Base64Util.encodeStr(phone);
        params.put("key", phone);
        params.put("target", JJDS);
        // The type field is always this literal; no argument changes it.
        params.put("type", "bindPhone");
        params.put("code", code);
        params.put("send_way", sendWay);
        params.put("current_version", "3.2.0");
        // Reads the member id from PreferenceHelper when the map is built rather than taking it as
        // an argument, so the value is whatever is stored at that moment.
        params.put("member_id", PreferenceHelper.getInstance().getMember_id());
        return params;
    }

    /**
     * 登陆
     */
    public Map<String, Object> login(String phone) {
        Map<String, Object> params = new HashMap<>();
        phone = Base64Util.encodeStr(phone);
        params.put("key", phone);
        params.put("target", JJDS);
        params.put("member_id", PreferenceHelper.getInstance().getMember_id());
        params.put("current_version", "3.2.0");
        params.put("channel", LibEntry.getChannel());
        return params;
    }

    /**
     * 游戏列表
     */
    public Map<String, Object> squareGameList() {
        Map<String, Object> params = new HashMap<>();
        params.put("target", JJDS);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 送花
     */
    public Map<String, Object> videoFlower2(String video_id, String member_id) {
        // Same three keys as videoCollect2; only the request each map is sent with tells them
        // apart.
        Map<String, Object> params = new HashMap<>();
        params.put("video_id", video_id);
        params.put("member_id", member_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 收藏
     */
    public Map<String, Object> videoCollect2(String video_id, String member_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("video_id", video_id);
        params.put("member_id", member_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 系统消息
     */
    public Map<String, Object> systemMessage(String member_id, int page) {
        // page is boxed to an Integer, so a page of 2 is stored as the number 2, not the string
        // "2".
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("page", page);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 音频点击统计
     */
    public HashMap<String, Object> getMusicCount(String musicId, String mark, long timeStamp, String memberId) {
        // Declared to return HashMap rather than Map, and writes the target literal directly
        // instead of using JJDS. timeStamp is boxed to Long, so a value like 1000L stays numeric.
        HashMap<String, Object> params = new HashMap<>();
        params.put("target", "a_jjds");
        params.put("musicId", musicId);
        params.put("mark", mark);
        params.put("timeStamp", timeStamp);
        params.put("clientType", "android");
        params.put("current_version", "3.2.0");
        params.put("memberId", memberId);
        return params;
    }

    /**
     * 通知栏点击消息
     */
    public Map<String, Object> messageClickMsg(String msg_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg_id", msg_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 登录
     */
    public Map<String, Object> login(String key, String isOpenId, String nickname, String name, String sex, String location,
                                     String province, String city, String avatar, String oldKey) {
        // All ten arguments are stored as given, with no encoding of key and no null checks, so a
        // null argument becomes a null value in the map (HashMap accepts null values). The tag
        // goes under "regOrigin" here, not "target".
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("isOpenId", isOpenId);
        params.put("nickname", nickname);
        params.put("name", name);
        params.put("sex", sex);
        params.put("location", location);
        params.put("province", province);
        params.put("city", city);
        params.put("avatar", avatar);
        params.put("oldKey", oldKey);
        params.put("regOrigin", "a_jjds");
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 展示消息
     */
    public Map<String, Object> messageDiplayMessage(String msg_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg_id", msg_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 是否有未读消息
     */
    public Map<String, Object> messageHintMessage(String member_id, long utc) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        // The utc argument is stored under the key "last_time", not "utc", boxed to Long.
        params.put("last_time", utc);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 系统消息点击接口
     */
    public Map<String, Object> systemMessageClickMsg(String member_id, String symbol, String msg_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("symbol", symbol);
        params.put("msg_type", msg_type);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 视频消息列表
     */
    public Map<String, Object> videoMessage(String member_id, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("page", page);
        params.put("current_version", "3.2.0");
        return params;
    }

    public Map<String, Object> messageList(String member_id) {
        // Sends only the member id and version; there is no page, unlike videoMessage and
        // systemMessage.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 作品
     */
    public Map<String, Object> userProfileTimelineLists(String member_id, String user_id,
                                                        int currentpage, int pagelength) {
        // Paging uses the keys "currentpage" and "pagelength" rather than "page", so the caller
        // supplies both a page number and a page size.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("user_id", user_id);
        params.put("currentpage", currentpage);
        params.put("pagelength", pagelength);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 个人资料
     */
    public Map<String, Object> UserProfilePersonalInformation(String user_id, String member_id) {
        // Starts from getBaseParams, so target, channel and client fields come along. The later
        // "current_version" put then replaces the version name with the literal.
        Map<String, Object> params = getBaseParams();
        params.put("user_id", user_id);
        params.put("member_id", member_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 个人信息
     */
    public Map<String, Object> UserProfileFinishMemberInfo(String id, String nickname, int sex, String address,
                                                           String mobile, String qq, String email) {
        // id and current_version are always sent. Each text field is added only when
        // StringUtils.isNull reports it as not null, so a field the caller leaves null is omitted
        // rather than sent as null.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("current_version", "3.2.0");
        if (!StringUtils.isNull(nickname)) {
            params.put("nickname", nickname);
        }
        // sex is kept only when it is 0 or 1; any other value, for example -1 or 2, leaves the key
        // out of the map.
        if (sex == 0 || sex == 1) {
            params.put("sex", sex);
        }
        if (!StringUtils.isNull(address)) {
            params.put("address", address);
        }
        if (!StringUtils.isNull(mobile)) {
            params.put("mobile", mobile);
        }
        if (!StringUtils.isNull(qq)) {
            params.put("qq", qq);
        }
        if (!StringUtils.isNull(email)) {
            params.put("email", email);
        }
        // target is put last; no earlier key shares its name, so its position does not change the
        // result.
        params.put("target", JJDS);
        return params;
    }

    /**
     * 个人信息
     *
     * @param displayText 是否显示文字
     */
    public Map<String, Object> UserProfileFinishMemberInfo(String id, String nickname, String signature, int displayText,
                                                           String like_grouptype, int sex, String qq, String email,
                                                           String address,
                                                           String mobile) {
        // Same pattern as the shorter overload, but text fields are tested with StringUtil.isNull
        // rather than StringUtils.isNull; a change to either helper affects only its own overload.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("current_version", "3.2.0");
        if (!StringUtil.isNull(nickname)) {
            params.put("nickname", nickname);
        }
        // displayText follows the same rule as sex: only 0 or 1 is sent, so a value of 3 is
        // dropped.
        if (displayText == 0 || displayText == 1) {
            params.put("displayText", displayText);
        }
        if (!StringUtil.isNull(signature)) {
            params.put("signature", signature);
        }
        if (!StringUtil.isNull(like_grouptype)) {
            params.put("like_grouptype", like_grouptype);
        }
        if (sex == 0 || sex == 1) {
            params.put("sex", sex);
        }
        if (!StringUtil.isNull(email)) {
            params.put("email", email);
        }
        if (!StringUtil.isNull(address)) {
            params.put("address", address);
        }
        if (!StringUtil.isNull(qq)) {
            params.put("qq", qq);
        }
        if (!StringUtil.isNull(mobile)) {
            params.put("mobile", mobile);
        }
        params.put("target", JJDS);
        return params;
    }

    /**
     * 作品
     */
    public Map<String, Object> userVideoList(String member_id, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("page", page);
        // need_srt is always 1 here; no argument turns it off.
        params.put("need_srt",1);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 展示视频七牛key
     */
    public Map<String, Object> videoDisplayVideoQnKey(String qn_key) {
        Map<String, Object> params = new HashMap<>();
        params.put("qn_key", qn_key);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 搜索关联
     */
    public Map<String, Object> associate(String classType, String keyWord, String version) {
        // The caller's version goes under "version", while "current_version" is always the fixed
        // literal, so the two keys can differ.
        Map<String, Object> params = new HashMap<>();
        params.put("classType", classType);
        params.put("keyWord", keyWord);
        params.put("clientType", "android");
        params.put("target", JJDS);
        params.put("version", version);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 赛事
     */
    public Map<String, Object> selectMatch203(String game_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", game_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 提交视频信息
     */
    public Map<String, Object> videoDoVideoMark203(String member_id, String video_title, String game_id,
                                                   String width, String height, String time_length,
                                                   String channel, String match_id, String description, int isofficial) {
        // Dimensions and length are passed and stored as strings, not numbers, and isofficial is
        // boxed to Integer. version, current_version and temporaryMark take no arguments, and
        // temporaryMark is always 0.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("video_title", video_title);
        params.put("game_id", game_id);
        params.put("width", width);
        params.put("height", height);
        params.put("time_length", time_length);
        params.put("channel", channel);
        params.put("match_id", match_id);
        params.put("description", description);
        params.put("isofficial", isofficial);
        params.put("version", "3.2.0");
        params.put("current_version", "3.2.0");
        params.put("temporaryMark", 0);
        params.put("target", JJDS);
        return params;
    }

    /**
     * 游戏详情
     */
    public Map<String, Object> gameDetail(String game_id) {
        Map<String, Object> params = new HashMap<>();
        // The game id goes under "gameid" with no underscore, unlike the "game_id" key used by
        // other builders. The remaining numeric fields are fixed and take no arguments.
        params.put("gameid", game_id);
        params.put("appid", 100);//应用ID
        params.put("from", 3);
        params.put("clientid", 125);
        params.put("current_version", "3.2.0");
        params.put("agent", "");
        return params;
    }

    /**
     * 会员信息
     */
    public Map<String, Object> vipInfo(String member_id) {
        // Base fields plus member id; current_version is then replaced by the literal.
        Map<String, Object> params = getBaseParams();
        params.put("member_id", member_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 会员续费
     */
    public Map<String, Object> rechargeSubVip(String member_id, float price, int package_key, int payType, int payChannel) {
        // Starts from base fields, so channel and target are included, and price is boxed to
        // Float. The argument order differs from rechargeVip's: here price is second, there it is
        // fifth. package_key and payType are both int, so the compiler will not catch them
        // swapped.
        Map<String, Object> params = getBaseParams();
        params.put("member_id", member_id);
        params.put("pay_type", payType);
        params.put("package_key", package_key);
        params.put("price", price);
        params.put("pay_channel", payChannel);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 会员充值
     */
    public Map<String, Object> rechargeVip(String member_id,int level, int package_key, int pay_type, float price, int pay_channel) {
        // Builds channel and target by hand instead of using getBaseParams, so this map has no
        // "version", "clientType" or "channel_id" keys.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("level", level);
        params.put("pay_type", pay_type);
        params.put("package_key", package_key);
        params.put("price", price);
        params.put("pay_channel", pay_channel);
        params.put("current_version", "3.2.0");
        params.put("channel",LibEntry.getChannel());
        params.put("target", JJDS);
        return params;
    }

    /**
     * 检查支付参数
     */
    public Map<String, Object> checkPayParams(String order_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("current_version", "3.2.0");
        params.put("channel",LibEntry.getChannel());
        params.put("target", JJDS);
        return params;
    }

    /**
     * 七牛上传完成
     */
    public Map<String, Object> qiniuUploadDone(String video_id, String game_id, int isSuccess, String memberId) {
        // isSuccess is an int flag stored under "is_success"; any int value passes through
        // unchecked.
        Map<String, Object> params = new HashMap<>();
        params.put("video_id", video_id);
        params.put("game_id", game_id);
        params.put("is_success", isSuccess);
        params.put("member_id", memberId);
        params.put("current_version", "3.2.0");
        params.put("target", JJDS);
        return params;
    }

    /**
     * 客服QQ
     */
    public Map<String, Object> serviceQQ() {
        Map<String, Object> params = new HashMap<>();
        params.put("target", JJDS);
        params.put("current_version", "3.2.0");
        return params;
    }


    public Map<String, Object> videoHeader(int page) {
        // Only page varies; target, version and client type are fixed.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("target", JJDS);
        params.put("current_version", "3.2.0");
        params.put("clientType", "android");
        return params;
    }

    /**
     * 视频教程
     */
    public Map<String, Object> videoTutorial() {
        Map<String, Object> params = new HashMap<>();
        params.put("target", JJDS);
        params.put("current_version", "3.2.0");
        params.put("clientType", "android");
        return params;
    }

    public Map<String, Object> videoHeaderData(String videoHeaderId, String mark) {
        // Same fixed fields as videoHeader, but keyed by a header id and mark instead of a page.
        Map<String, Object> params = new HashMap<>();
        params.put("target", JJDS);
        params.put("current_version", "3.2.0");
        params.put("clientType", "android");
        params.put("videoHeaderId", videoHeaderId);
        params.put("mark", mark);
        return params;
    }

    /**
     * 检查更新
     */
    public Map<String, Object> checkUpdate(Context c) {
        // app_version and current_version hold the same fixed literal, and the channel is sent
        // only as "channel_id".
        Map<String, Object> params = new HashMap<>();
        params.put("target", JJDS);
        params.put("app_version", "3.2.0");
        params.put("channel_id", LibEntry.getChannel());
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 检查强制更新
     */
    public Map<String, Object> checkForcedUpdata() {
        // The local variable is a HashMap but the method returns Map. The "build" number is fixed
        // in code, and the caller cannot change it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("target", JJDS);
        params.put("build", 20260311);
        params.put("channel_id", LibEntry.getChannel());
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * Returns a new empty map; callers that need fields must add them.
     */
    public Map<String, Object> backGround() {
        Map<String, Object> params = new HashMap<>();

        return params;
    }

    /**
     * 七牛上传参数
     */
    public Map<String, Object> getQiNiuParams(String member_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 后台-新增/编辑配置
     */
    public Map<String, Object> getSaveMemberParams(String member_id, String type_name, int type_key_name) {
        // type_name is stored under "name" and the int type_key_name under "order_by". The key
        // names differ from the argument names, so search by key when matching fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("name", type_name);
        params.put("order_by", type_key_name);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 后台-删除配置
     */
    public Map<String, Object> getDelBGParams(String member_id, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("id", id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 后台-配置列表
     */
    public Map<String, Object> getBackGroundListParams(String member_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * app 获取初始化配置信息
     */
    public Map<String, Object> getInitConfigParams(Context c) {
        // Sends exactly the base fields, with nothing added.
        Map<String, Object> params = getBaseParams();
        return params;
    }

    /**
     * 后台-上传图片
     */
    public Map<String, Object> getPicUploadParams(String type, String member_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("member_id", member_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 保存图片信息
     */
    public Map<String, Object> savePicParam(String type, String member_id, String name) {
        // Adds "name" to the same fields that getPicUploadParams sends.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("name", name);
        params.put("member_id", member_id);
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 轮播图
     */
    public Map<String, Object> getCarouselParams() {
        // Base fields only, the same as getInitConfigParams.
        Map<String, Object> params = getBaseParams();
        return params;
    }

    /**
     * 获取我的账户注销状态
     */
    public Map<String, Object> getCancellationStateParams() {
        // Builds its own map instead of starting from getBaseParams. It takes the member id from
        // MyApplication rather than PreferenceHelper, so it depends on the application object
        // holding the current id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("target", "a_jjds");

        params.put("member_id", MyApplication.getMember_id());
        params.put("current_version", "3.2.0");
        params.put("channel_id", LibEntry.getChannel());
        return params;
    }

    /**
     * 发起注销账户
     */
    public Map<String, Object> getIniCancellationParams() {
        // Starts from getBaseParams and then puts target, member id, version, channel_id and
        // current_version again. target and channel_id get the same values as before, while
        // "version" and "current_version" change from the installed version name to the literal.
        HashMap<String, Object> params = getBaseParams();
        params.put("target", "a_jjds");

        params.put("member_id", MyApplication.getMember_id());
        params.put("version", "3.2.0");
        params.put("channel_id", LibEntry.getChannel());
        params.put("current_version", "3.2.0");
        return params;
    }


    /**
     * 撤销注销账户
     */
    public Map<String, Object> getRecallCancellationParams() {
        // Has the same keys as the initiate builder except "clientType" and "channel", because
        // this one starts from an empty map instead of the base fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("target", "a_jjds");
        params.put("member_id", MyApplication.getMember_id());
        params.put("version", "3.2.0");
        params.put("channel_id", LibEntry.getChannel());
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 总控
     */
    public Map<String, Object> getConfigControlParams() {
        // Base fields only.
        Map<String, Object> params = getBaseParams();

        return params;
    }

    /**
     * 获取广告
     */
    public Map<String, Object> getAdParams() {
        // The client type goes under "platform" rather than "clientType", and no member id is
        // sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("target", "a_jjds");
        params.put("platform", "android");
        params.put("version", "3.2.0");
        params.put("channel_id", LibEntry.getChannel());
        params.put("current_version", "3.2.0");
        return params;
    }

    /**
     * 广告点击
     */
    public  Map<String, Object> advertisementAdClick204(String ad_id, String ad_click_state, String
    hardwarecode, String imei) {
        // Sends only the four arguments, with no version, target or channel keys, unlike most
        // builders.
        Map<String, Object> params = new HashMap<>();
        params.put("ad_id", ad_id);
        params.put("ad_click_state", ad_click_state);
        params.put("hardwarecode", hardwarecode);
        params.put("imei", imei);
        return params;
    }

    /**
     * Static, and starts from the base fields. The member id comes from PreferenceManager and is
     * added only when TextUtils.isEmpty is false, so null or "" leaves "memberId" out, while a
     * stored id of "42" adds memberId "42". Note the camel-case key here, unlike "member_id"
     * elsewhere.
     */
    public static Map<String, Object> getCloudMusicParams(String musicType, int page) {
        HashMap<String, Object> params = getBaseParams();
        params.put("typeId", musicType);
        params.put("page", page);
        String memberId = PreferenceManager.getInstance().getMember_id();
        if (!TextUtils.isEmpty(memberId)) {
            params.put("memberId", memberId);
        }
        return params;
    }

    //用户活跃
    public static Map<String, Object> getUserActiveParams(String member_id, int operate) {
        // operate is an int stored as given; the builder does not check its range. current_version
        // stays the installed version name because nothing overwrites it.
        HashMap<String, Object> params = getBaseParams();
        params.put("member_id", member_id);
        params.put("operate", operate);
        return params;
    }

    //语音回调
    public static Map<String, Object> getVoiceCallBackParams(String member_id,long minute) {
        // minute is a long, stored boxed as Long under "minute".
        HashMap<String, Object> params = getBaseParams();
        params.put("member_id", member_id);
        params.put("minute", minute);
        return params;
    }

    //very_vip
    public static Map<String, Object> UserProfilePersonalVipStatus(String member_id) {
        // Base fields plus member id; current_version keeps the installed version name from
        // getBaseParams.
        HashMap<String, Object> params = getBaseParams();
        params.put("member_id", member_id);
        return params;
    }

    public static Map<String, Object> getSubStyleData() {
        HashMap<String, Object> params = getBaseParams();
        // os is sent as the string "2", not as a number; the base fields are left as they are.
        params.put("os", "2");
        return params;
    }

    public static Map<String, Object> getAeData(int labelId) {
        HashMap<String, Object> params = getBaseParams();
        // labelId is sent under the key "category".
        params.put("category", labelId);
        return params;
    }
}
