/*
 * Each static method here sends one server request and keeps no state of its own. A typical call
 * creates a fresh RequestHelper, gets its endpoint from the RequestUrl singleton and builds its
 * parameter map with the RequestParams singleton. It wraps both in a RequestObject with a request
 * type, attaches a new instance of the expected response entity, and hands the object to the
 * helper. Most methods call doNetwork and return nothing; the few that call postEntity return the
 * entity cast to its type. sign and signMusic derive a checksum from parameters and a timestamp,
 * and the nested UPLOAD class sends start, resume and pause of a video upload through
 * RequestService to one shared callback.
 */
package com.briretra.videoeditor.manager;

import android.content.Context;
import android.util.Base64;

import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;
import com.briretra.baselibrary.framework.BaseShareRequestEntity;
import com.briretra.baselibrary.net.NetWorkConstant;
import com.briretra.baselibrary.net.RequestHelper;
import com.briretra.baselibrary.net.RequestObject;
import com.briretra.baselibrary.net.RequestService;
import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.videoeditor.data.entity.InitADConfigEntity;
import com.briretra.videoeditor.data.entity.MemberEntity;
import com.briretra.videoeditor.data.entity.PicUploadEntity;
import com.briretra.videoeditor.data.entity.SavePicEntity;
import com.briretra.videoeditor.data.modle.entity.DelMemberBgEntity;
import com.briretra.videoeditor.data.modle.entity.ForcedUpdateEntity;
import com.briretra.videoeditor.data.modle.entity.MemberBgEntity;
import com.briretra.videoeditor.data.modle.entity.MemberBgListEneity;
import com.briretra.videoeditor.data.modle.entity.PaymentList;
import com.briretra.videoeditor.data.modle.entity.QiNiuPramEntity;
import com.briretra.videoeditor.data.modle.entity.SaveMemberBgEntity;
import com.briretra.videoeditor.data.modle.entity.UpdateResponseEntity;
import com.briretra.videoeditor.data.modle.entity.VipRechargeEntity;
import com.briretra.videoeditor.data.modle.respones.MessageClickMsgEntity;
import com.briretra.videoeditor.data.modle.respones.MessageDiplayMessageEntity;
import com.briretra.videoeditor.data.modle.respones.MessageHintMessageEntity;
import com.briretra.videoeditor.data.modle.respones.MessageListEntity;
import com.briretra.videoeditor.data.modle.respones.MessageMyMessageEntity;
import com.briretra.videoeditor.data.modle.respones.MusicCountEntity;
import com.briretra.videoeditor.data.modle.respones.PayCallback;
import com.briretra.videoeditor.data.modle.respones.PaymentEntity;
import com.briretra.videoeditor.data.modle.respones.PhoneRequestMsgEntity;
import com.briretra.videoeditor.data.modle.respones.ServiceConfigEntity;
import com.briretra.videoeditor.data.modle.respones.SystemMessageClickMsgEntity;
import com.briretra.videoeditor.data.modle.respones.SystemMessageEntity;
import com.briretra.videoeditor.data.modle.respones.UserProfileTimelineListsEntity;
import com.briretra.videoeditor.data.modle.respones.VerifyCodeNewEntity;
import com.briretra.videoeditor.data.modle.respones.VideoCollect2Entity;
import com.briretra.videoeditor.data.modle.respones.VideoEditMasterTutorialEntity;
import com.briretra.videoeditor.data.modle.respones.VideoFlower2Entity;
import com.briretra.videoeditor.data.modle.respones.VideoHeaderEntity;
import com.briretra.videoeditor.data.network.RequestParams;
import com.briretra.videoeditor.data.network.RequestUrl;
import com.briretra.videoeditor.data.network.ad.AdRootEntity;
import com.briretra.videoeditor.data.network.ad.AdvertisementAdClick204Entity;
import com.briretra.videoeditor.data.network.response.AssociateEntity;
import com.briretra.videoeditor.data.network.response.BackGroundResponseEntity;
import com.briretra.videoeditor.data.network.response.CancellationStateEntity;
import com.briretra.videoeditor.data.network.response.CarouselEntity;
import com.briretra.videoeditor.data.network.response.ConfigControlEntity;
import com.briretra.videoeditor.data.network.response.GameDetailEntity;
import com.briretra.videoeditor.data.network.response.IniCancellationEntity;
import com.briretra.videoeditor.data.network.response.InitConfigEntity;
import com.briretra.videoeditor.data.network.response.LoginEntity;
import com.briretra.videoeditor.data.network.response.MsgRequestNewEntity;
import com.briretra.videoeditor.data.network.response.RecallCancellationEntity;
import com.briretra.videoeditor.data.network.response.SelectMatchEntity;
import com.briretra.videoeditor.data.network.response.UserProfileFinishMemberInfoEntity;
import com.briretra.videoeditor.data.network.response.UserProfilePersonalInformationEntity;
import com.briretra.videoeditor.data.network.response.UserVideoListEntity;
import com.briretra.videoeditor.data.network.response.VerifyPhoneAndCodeEntity;
import com.briretra.videoeditor.data.network.response.VideoDisplayVideoEntity;
import com.briretra.videoeditor.data.network.response.VideoDoVideoMarkEntity;
import com.briretra.videoeditor.data.upload.UpdataBackGroundTask;
import com.briretra.videoeditor.data.upload.VideoShareRequestObject;
import com.briretra.videoeditor.data.upload.VideoShareTask;
import com.briretra.videoeditor.utils.Base64Util;
import com.briretra.videoeditor.utils.Md5Util;
import com.briretra.videoeditor.utils.PhoneUtil;
import com.briretra.videoeditor.utils.StringUtil;

import java.util.Map;

/**
 * Holds only static members, and the shown code never creates an instance, so callers use
 * DataManager.method(...) directly. Most request methods create their own RequestHelper, so no
 * helper object is shared between two requests.
 */
public class DataManager {
    /**
     * 请求手机验证码
     *
     * @param phone
     */
    public static void getVerifyCodeMsg(String phone) {
        // The steps below repeat through most of this class. The URL comes from RequestUrl and the
        // map from RequestParams. The RequestObject gets a request type, the URL, the map and a
        // null fourth argument. Then the response entity is attached and the helper sends the
        // request.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().msgRequestNew();
        // The literal second argument is the same string as the TARGET constant. phoneRequestMsg
        // builds its map with this same call, so the two requests differ only in URL and response
        // entity type.
        Map<String, Object> map = RequestParams.getInstance().msgRequestNew(phone, "a_jjds");
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        // A new entity object is created for every call, so no entity instance is reused across
        // requests. doNetwork returns nothing here, so this method's caller never receives the
        // response directly.
        requestObject.setEntity(new MsgRequestNewEntity());
        requestHelper.doNetwork(requestObject);

    }

    /**
     * 用户动态列表
     */
    public static void userProfileTimelineLists(String userId, String token, int page, int size) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().userProfileTimelineLists();
        Map<String, Object> map = RequestParams.getInstance().userProfileTimelineLists(userId, token, page, size);
        // This request uses the POST constant, while most message and verification calls use GET.
        // page and size are passed through without range checks.
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, map, null);
        requestObject.setEntity(new UserProfileTimelineListsEntity());
        requestHelper.doNetwork(requestObject);
    }

    /** 获取手机验证码 */
    public static void phoneRequestMsg(String phone) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().phoneRequestMsg();
        // Reuses the msgRequestNew parameter builder and the same literal as getVerifyCodeMsg, but
        // sends the map to the phoneRequestMsg URL and expects a PhoneRequestMsgEntity.
        Map<String, Object> map = RequestParams.getInstance().msgRequestNew(phone, "a_jjds");
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new PhoneRequestMsgEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 视频收藏操作
     *
     * @param videoId
     * @param userId
     */
    public static void videoCollect2(String videoId, String userId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().videoCollect2();
        // videoId comes before userId here, as in videoFlower2. Both are Strings, so swapping them
        // would still compile and would send the values under the wrong keys.
        Map<String, Object> map = RequestParams.getInstance().videoCollect2(videoId, userId);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new VideoCollect2Entity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 验证手机号和验证码
     *
     * @param phone
     * @param code
     */
    public static void verifyPhoneAndCode(String phone, String code) {
        RequestHelper requestHelper = new RequestHelper();
        // Sends to the verifyCodeNew URL, the same endpoint that verifyCodeNew uses. The two calls
        // share a URL and differ in their parameter map and response entity type.
        String url = RequestUrl.getInstance().verifyCodeNew();
        Map<String, Object> map = RequestParams.getInstance().verifyPhoneAndCode(phone, code);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new VerifyPhoneAndCodeEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 验证验证码
     */
    public static void verifyCodeNew(String budleId, String targetId, String targetType) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().verifyCodeNew();
        // budleId, targetId and targetType are forwarded unchecked, in that order.
        Map<String, Object> map = RequestParams.getInstance().verifyCodeNew(budleId, targetId, targetType);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new VerifyCodeNewEntity());
        requestHelper.doNetwork(requestObject);
    }

    /*****  登陆或注册  ****************************************/
    public static void login(String phoneNum) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().login();
        // Both login overloads send to the same URL and attach a LoginEntity. This one carries
        // only the phone number and uses GET.
        Map<String, Object> map = RequestParams.getInstance().login(phoneNum);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new LoginEntity());
        requestHelper.doNetwork(requestObject);
    }

    /*****  微信登陆  ****************************************/
    public static void login(String type, String encryptedData,
                             String openId, String nickName,
                             String avatarUrl, String wechatUnionID,
                             String timeStamp, String sex, String sign) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().login();
        // The second argument is the fixed string "1", not a parameter. All ten positions are
        // Strings, so the compiler checks only their count. The order must match
        // RequestParams.login's ten-argument overload.
        Map<String, Object> map = RequestParams.getInstance().login(
                type,
                "1",
                encryptedData,//解密后的手机号
                openId,//openId
                nickName,
                avatarUrl, wechatUnionID,
                timeStamp, sex, sign
        );
        // This overload sends with POST, while the phone-number overload sends with GET.
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, map, null);
        requestObject.setEntity(new LoginEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 系统消息点击接口
     *
     * @param userId
     * @param messageId
     * @param type
     */
    public static void systemMessageClickMsg(String userId, String messageId, String type) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().systemMessageClickMsg();
        // type arrives as a caller-supplied String and is forwarded unchanged alongside userId and
        // messageId.
        Map<String, Object> map = RequestParams.getInstance().systemMessageClickMsg(userId, messageId, type);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new SystemMessageClickMsgEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 我的消息
     *
     * @param userId
     * @param limit
     */
    public static void videoMessage(String userId, int limit) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().videoMessage();
        // limit is an int forwarded without checks. systemMessage takes the same userId and limit
        // pair, but it sends to its own URL and entity.
        Map<String, Object> map = RequestParams.getInstance().videoMessage(userId, limit);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new MessageMyMessageEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 消息界面展示
     *
     * @param userId
     */
    public static void messageDiplayMessage(String userId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().messageDiplayMessage();
        // Only the user id is sent. The response is typed as MessageDiplayMessageEntity, with the
        // spelling as it stands.
        Map<String, Object> map = RequestParams.getInstance().messageDiplayMessage(userId);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new MessageDiplayMessageEntity());
        requestHelper.doNetwork(requestObject);
    }

    /*****  个人资料界面  ***********************************/
    public static void userProfilePersonalInformation(String userId, String token) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().userProfilePersonalInformation();
        // The builder name starts with a capital letter here. The token travels next to userId in
        // a POST request.
        Map<String, Object> map = RequestParams.getInstance().UserProfilePersonalInformation(userId,
                token
        );
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, map, null);
        // Among the requests shown, setA(1) is called only here and in messageHintMessage.
        requestObject.setA(1);
        requestObject.setEntity(new UserProfilePersonalInformationEntity());
        requestHelper.doNetwork(requestObject);
    }

    /*****  完善会员信息接口  ******************/
    public static void userProfileFinishMemberInfo(String userId, String sex, int picture, String nickName,
                                                   String qqNumber, String mail, String address) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().userProfileFinishMemberInfo();
        // Only the four free-text fields go through Base64Util.encodeStr before they are added to
        // the map. userId, sex and the int picture are sent as given.
        Map<String, Object> map = RequestParams.getInstance().UserProfileFinishMemberInfo(userId, sex, picture,
                Base64Util.encodeStr(nickName),
                Base64Util.encodeStr(qqNumber),
                Base64Util.encodeStr(mail),
                Base64Util.encodeStr(address)
        );
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new UserProfileFinishMemberInfoEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * Overload that takes a whole MemberEntity. It forwards ten getter values directly and runs no
     * Base64Util step, unlike the String overload above.
     */
    public static void userProfileFinishMemberInfo(MemberEntity member) {
        // throw null raises a NullPointerException. A null member, or an id that StringUtil.isNull
        // rejects, stops the call here before any request object is built.
        if (null == member || StringUtil.isNull(member.getId())) throw null;
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().userProfileFinishMemberInfo();
        // The arguments are positional: id, nickname, signature, display, like_grouptype, sex, qq,
        // email, address, mobile. Reordering them would send values under the wrong keys.
        Map<String, Object> map = RequestParams.getInstance().UserProfileFinishMemberInfo(
                member.getId(),//userId
                member.getNickname(),//nick
                member.getSignature(),//signature
                member.getDisplay(),
                member.getLike_grouptype(),
                member.getSex(),
                member.getQq(),
                member.getEmail(),
                member.getAddress(),
                member.getMobile());
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new UserProfileFinishMemberInfoEntity());
        requestHelper.doNetwork(requestObject);
    }

    /*****  消息列表接口 ***********************************/
    public static void messageList(String userId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().messageList();
        // Only userId is sent. The response is typed as MessageListEntity.
        Map<String, Object> map = RequestParams.getInstance().messageList(userId);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new MessageListEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 消息点击接口
     *
     * @param messageTypeId
     */
    public static void messageClickMsg(String messageTypeId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().messageClickMsg();
        // Takes only a message-type id and no user id, unlike systemMessageClickMsg.
        Map<String, Object> map = RequestParams.getInstance().messageClickMsg(messageTypeId);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new MessageClickMsgEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 系统消息列表
     *
     * @param userId
     * @param limit
     */
    public static void systemMessage(String userId, int limit) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().systemMessage();
        Map<String, Object> map = RequestParams.getInstance().systemMessage(userId, limit);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new SystemMessageEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 获取云库列表
     *
     * @param userId
     * @param page
     */
    public static void userVideoList(String userId, int page) {
        RequestHelper requestHelper = new RequestHelper();
        // The URL comes from userCloudList, while the parameter builder and the entity are named
        // for the user video list.
        String url = RequestUrl.getInstance().userCloudList();
        Map<String, Object> map = RequestParams.getInstance().userVideoList(userId, page);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new UserVideoListEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 视频点赞操作
     */
    public static void videoFlower2(String videoId, String userId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().videoFlower2();
        Map<String, Object> map = RequestParams.getInstance().videoFlower2(videoId, userId);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new VideoFlower2Entity());
        requestHelper.doNetwork(requestObject);
    }

    // 获取视频信息
    public static void videoDisplayVideoQnKey(String qnKey) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().videoDisplayVideo();
        // The lookup uses qnKey rather than a video id. The map comes from videoDisplayVideoQnKey
        // and the endpoint is videoDisplayVideo.
        Map<String, Object> map = RequestParams.getInstance().videoDisplayVideoQnKey(qnKey);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new VideoDisplayVideoEntity());
        requestHelper.doNetwork(requestObject);

    }

    /**
     * 联想
     *
     * @param userId
     * @param game
     */
    public static void associate(String userId, String game) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().associate();
        // The third argument to the builder is a fixed string literal, not a caller value.
        Map<String, Object> map = RequestParams.getInstance().associate(userId, game, "3.2.0");
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new AssociateEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 消息提示
     *
     * @param id
     * @param lastGetTime
     */
    public static void messageHintMessage(String id, long lastGetTime) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().messageHintMessage();
        // lastGetTime is forwarded as a long. Nothing here stores it, so the caller must keep the
        // value from one call to the next.
        Map<String, Object> map = RequestParams.getInstance().messageHintMessage(id, lastGetTime);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        // Same setA(1) call as in userProfilePersonalInformation, placed before the entity is
        // attached.
        requestObject.setA(1);
        requestObject.setEntity(new MessageHintMessageEntity());
        requestHelper.doNetwork(requestObject);
    }


    /***************************************************/
    /****************   收费相关   *********************/

    /**
     * @param member_id
     */
    public static void selectMatch(String member_id) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().selectMatch203();
        // member_id is the only value sent. The builder and the URL method both carry the 203
        // suffix.
        Map<String, Object> map = RequestParams.getInstance().selectMatch203(member_id);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new SelectMatchEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 游戏详情
     *
     * @param videoId
     */
    public static void gameDetail(String videoId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().gameDetail();
        Map<String, Object> map = RequestParams.getInstance().gameDetail(videoId);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new GameDetailEntity());
        requestHelper.doNetwork(requestObject);
    }

    /****** 查询VIP会员信息接口 *******************************************/
    public static void vipInfo(String id) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().vipInfo();
        Map<String, Object> map = RequestParams.getInstance().vipInfo(id);
        // The request type is the literal 1 rather than a NetWorkConstant name. The payment calls
        // below all pass the literal 2.
        RequestObject requestObject = new RequestObject(1, url, map, null);
        requestObject.setEntity(new VipRechargeEntity());
        requestHelper.doNetwork(requestObject);
    }

    public static void rechargeSubVip(String id, float price, int payType, int typeId, int couponSize) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().rechargeSubVip();
        Map<String, Object> map = RequestParams.getInstance().rechargeSubVip(id, price, payType, typeId, couponSize);
        // Uses the literal type 2. price is a float here, and price, payType, typeId and
        // couponSize are forwarded in that order.
        RequestObject requestObject = new RequestObject(2, url, map, null);
        requestObject.setEntity(new PaymentEntity());
        requestHelper.doNetwork(requestObject);
    }


    /**
     * 会员充值
     *
     * @param userId
     * @param payType
     * @param payWay
     * @param price
     * @param typeId
     * @param couponSize
     */
    public static void rechargeVip(String userId,
                                   int payType,
                                   int payWay,
                                   int price,
                                   float typeId,
                                   int couponSize) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().rechargeVip();
        // The values are forwarded in parameter order: userId, payType, payWay, price, typeId,
        // couponSize. Several of them are ints, so a swap between two of them would still compile.
        Map<String, Object> map = RequestParams.getInstance().rechargeVip(
                userId,
                payType,
                payWay,
                price,
                typeId,
                couponSize
        );
        RequestObject requestObject = new RequestObject(2, url, map, null);
        requestObject.setEntity(new PaymentEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 查询会员支付状态
     *
     * @param orderId
     */
    public static void queryVipPayStatus(String orderId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().checkVipPayStatus();
        // checkPayParams is shared with querySubPayStatus. The two calls differ only in URL, and
        // both expect a PayCallback entity.
        Map<String, Object> map = RequestParams.getInstance().checkPayParams(orderId);
        RequestObject requestObject = new RequestObject(2, url, map, null);
        requestObject.setEntity(new PayCallback());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 查询子会员支付状态
     *
     * @param orderId
     */
    public static void querySubPayStatus(String orderId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().checkSubVipPayStatus();
        Map<String, Object> map = RequestParams.getInstance().checkPayParams(orderId);
        RequestObject requestObject = new RequestObject(2, url, map, null);
        requestObject.setEntity(new PayCallback());
        requestHelper.doNetwork(requestObject);
    }

    public static void paymentWayList() {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().paymentWayList();
        // The map argument is null, which makes this the only request in the class built without a
        // parameter map.
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, null, null);
        requestObject.setEntity(new PaymentList());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 七牛上传完成通知
     *
     * @param hash
     * @param key
     * @param size
     * @param userId
     */
    public static void qiniuUploadDone(String hash, String key, int size, String userId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().qiniuUploadDone();
        Map<String, Object> map = RequestParams.getInstance().qiniuUploadDone(hash, key, size, userId);
        // No setEntity call is made here, as in postVideoHeaderData, so the request is sent with
        // no response entity attached. size is an int forwarded with hash, key and userId.
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, map, null);
        requestHelper.doNetwork(requestObject);
    }

    public static void getServiceQQ() {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getSerrviceQQ();
        Map<String, Object> map = RequestParams.getInstance().serviceQQ();
        // The builder takes no arguments, so every call sends the same parameter set as
        // RequestParams produces it.
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new ServiceConfigEntity());
        requestHelper.doNetwork(requestObject);
    }

    public static void getVideoHeader(int isStarMark) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getVideoHeader();
        // isStarMark is an int forwarded unchanged to the videoHeader builder.
        Map<String, Object> map = RequestParams.getInstance().videoHeader(isStarMark);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new VideoHeaderEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 上传音乐使用统计
     */
    public static void upLoadMusicCount(String musicId, String mark, long timestamp, String userId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getMusicCountUrl();
        // A raw Map is used so that the sign entry can be put in below. The same timestamp is
        // given both to the builder and to signMusic.
        Map map = RequestParams.getInstance().getMusicCount(musicId, mark, timestamp, userId);
        try {
            // The signed text lists mark, musicId and target in alphabetical key order, joined
            // with = and &. Changing any value or the order changes the digest. If signMusic
            // throws, the stack trace is printed and the request still goes out without a sign
            // entry from this method.
            map.put("sign", signMusic("mark=" + mark + "&musicId=" + musicId + "&target=" + TARGET, timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, map, null);
        requestObject.setEntity(new MusicCountEntity());
        requestHelper.doNetwork(requestObject);
    }

    public static void getVideoTutorial() {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getVideoTutorial();
        Map<String, Object> map = RequestParams.getInstance().videoTutorial();
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, map, null);
        requestObject.setEntity(new VideoEditMasterTutorialEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * 大赛数据记录
     *
     * @param videoHeaderId
     * @param mark
     */
    public static void postVideoHeaderData(String videoHeaderId, String mark) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().postVideoHeaderData();
        Map map = RequestParams.getInstance().videoHeaderData(videoHeaderId, mark);
        // The time is captured once and used for both the timeStamp entry and the sign input, so
        // those two values always match for this request.
        long currentTimeMillis = System.currentTimeMillis();
        map.put("timeStamp", currentTimeMillis);
        try {
            // The keys mark, target and videoHeaderId appear in alphabetical order. A failure
            // inside sign is printed, and the request is still sent without the sign entry.
            map.put("sign", sign("mark=" + mark + "&target=" + TARGET + "&videoHeaderId=" + videoHeaderId, currentTimeMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, map, null);
        requestHelper.doNetwork(requestObject);
    }

    /**
     * Same string as the literal passed in getVerifyCodeMsg and phoneRequestMsg. It appears as the
     * target value in both signed strings.
     */
    private static final String TARGET = "a_jjds";
    /**
     * Appended as the key entry before encoding in sign and signMusic. No shown request map ever
     * contains it; only the derived digest is put into a map.
     */
    private static final String KEY = "YOUR_SIGN_KEY";

    // 签名：参数拼接 key 后 Base64，再拼时间戳取 MD5，按时间戳末位截取到第 22 位并转大写
    public static String sign(String param, long time) throws Exception {
        // The key follows the caller's parameters, so the digest depends on both. getBytes uses
        // the platform default charset, which is UTF-8 on Android.
        String str = param + "&key=" + KEY;
        // NO_WRAP keeps the Base64 output on one line with no trailing newline, so the decimal
        // time appended next follows the encoded bytes directly.
        str = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        str = str + time;
        str = Md5Util.encode(str);
        // Integer division drops the last decimal digit, so offset equals the last digit of a
        // non-negative time. For time 1700000000123, temp is 1700000000120 and offset is 3.
        long temp = time / 10L * 10L;
        long offset = time - temp;
        // The slice runs from offset up to index 22, so its length is 22 minus offset. A time
        // ending in 0 gives 22 characters, one ending in 9 gives 13, and the example above gives
        // 19. The digest string must be at least 22 characters long. A negative time gives a
        // negative offset and substring throws; the shown callers catch that and print it.
        str = str.substring((int) offset, 22);
        // Upper-casing changes only the letters in the slice; digits stay as they are.
        return str.toUpperCase();
    }

    public static String signMusic(String param, long time) throws Exception {
        // These are the same steps, key and truncation as in sign, so equal param and time values
        // give equal results. upLoadMusicCount calls this method, and postVideoHeaderData calls
        // sign.
        String str = param + "&key=" + KEY;
        str = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        str = str + time;
        str = Md5Util.encode(str);
        long temp = time / 10L * 10L;
        long offset = time - temp;
        str = str.substring((int) offset, 22);
        return str.toUpperCase();
    }

    public static void checkUpdate(Context context) {

        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getUpdateCheckUrl();
        // The Context is only passed to the parameter builder; this method keeps no reference to
        // it.
        Map<String, Object> params = RequestParams.getInstance().checkUpdate(context);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, params, null);
        requestObject.setEntity(new UpdateResponseEntity());
        requestHelper.doNetwork(requestObject);
    }

    public static void checkForcedUpdate() {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getForcedUpdateCheckUrl();
        // The forced-update builder takes no Context, unlike the one used by checkUpdate.
        Map<String, Object> params = RequestParams.getInstance().checkForcedUpdata();
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, params, null);
        requestObject.setEntity(new ForcedUpdateEntity());
        requestHelper.doNetwork(requestObject);
    }

    public static void getBackGround() {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getBackGround();
        // Takes no arguments. The map comes entirely from RequestParams and is sent with GET.
        Map<String, Object> params = RequestParams.getInstance().backGround();
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, params, null);
        requestObject.setEntity(new BackGroundResponseEntity());
        requestHelper.doNetwork(requestObject);
    }

    /**
     * Calls postEntity instead of doNetwork, so the caller receives a value directly. That value
     * is cast back to QiNiuPramEntity, the entity type attached below.
     */
    public static QiNiuPramEntity getQiNiuPram(String userId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getQiNiuUrl();
        Map<String, Object> params = RequestParams.getInstance().getQiNiuParams(userId);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, params, null);
        requestObject.setEntity(new QiNiuPramEntity());
        return (QiNiuPramEntity) requestHelper.postEntity(requestObject);
    }

    // 个人视频头显示设置
    public static void saveMemberBg(String memberId, String bgImgId, int display) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().saveMemberBg();
        // display is an int sent together with memberId and bgImgId. Like the other member
        // background calls, this uses POST.
        Map<String, Object> params = RequestParams.getInstance().getSaveMemberParams(memberId, bgImgId, display);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, params, null);
        requestObject.setEntity(new SaveMemberBgEntity());
        requestHelper.doNetwork(requestObject);
    }

    // 背景图删除接口
    public static void delBackGround(String memberId, String bgImgId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().delBackGround();
        // Sends memberId and bgImgId to the delete endpoint and expects a DelMemberBgEntity.
        Map<String, Object> params = RequestParams.getInstance().getDelBGParams(memberId, bgImgId);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, params, null);
        requestObject.setEntity(new DelMemberBgEntity());
        requestHelper.doNetwork(requestObject);
    }

    // 获取个人背景上传列表接口
    public static void getBackGroundList(String memberId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().backGroundList();
        // Only memberId is sent. The list response is typed as MemberBgListEneity, with the
        // spelling as it stands.
        Map<String, Object> params = RequestParams.getInstance().getBackGroundListParams(memberId);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, params, null);
        requestObject.setEntity(new MemberBgListEneity());
        requestHelper.doNetwork(requestObject);
    }

    /*****   初始化配置接口 ************************************/
    public static void getInitConfig(Context context) {
        // Parameters are built from the Context first. getADInitConfig uses the same builder and
        // differs only in URL and entity type.
        Map<String, Object> initParams = RequestParams.getInstance().getInitConfigParams(context);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, RequestUrl.getInstance().getInitConfig(), initParams, null);
        requestObject.setEntity(new InitConfigEntity());
        // The helper is created inline and discarded after the call, just like the locally stored
        // helpers elsewhere in this class.
        new RequestHelper().doNetwork(requestObject);
    }

    public static void getADInitConfig(Context context) {
        // Same parameter map as getInitConfig, sent to the getADInitConfig URL with an
        // InitADConfigEntity.
        Map<String, Object> initParams = RequestParams.getInstance().getInitConfigParams(context);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, RequestUrl.getInstance().getADInitConfig(), initParams, null);
        requestObject.setEntity(new InitADConfigEntity());
        new RequestHelper().doNetwork(requestObject);
    }

    // 获取上传图片的空间及key
    public static PicUploadEntity getPicUploadParam(String imgName, String imgSize) {
        // Like getQiNiuPram, this returns postEntity's result cast to PicUploadEntity instead of
        // sending with doNetwork.
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getPicUploadParamUrl();
        Map<String, Object> params = RequestParams.getInstance().getPicUploadParams(imgName, imgSize);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, params, null);
        requestObject.setEntity(new PicUploadEntity());

        return (PicUploadEntity) requestHelper.postEntity(requestObject);
    }

    /******  背景图片保存接口  **********************************************/
    public static void savePicParam(String imgUrl, String imgKey, String userId) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getSavePicParamUrl();
        // The builder takes its arguments in a different order from this method: userId moves to
        // the front, then imgUrl and imgKey.
        Map<String, Object> params = RequestParams.getInstance().savePicParam(userId, imgUrl, imgKey);
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, params, null);
        requestObject.setEntity(new SavePicEntity());
        requestHelper.doNetwork(requestObject);
    }

    public static void upLoadPic(String userId, String localPath, String bgImgKey) {
        // The leading 1 is a fixed constructor argument. No RequestHelper is used here: a new
        // UpdataBackGroundTask is created for each call, started, and not kept.
        MemberBgEntity memberBgEntity = new MemberBgEntity(1, userId, localPath, bgImgKey);
        new UpdataBackGroundTask(memberBgEntity).upload();
    }

    /**********  获取首页轮播图接口  **********************************************/
    public static void getCarousel() {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getCarouselUrl();
        Map<String, Object> params = RequestParams.getInstance().getCarouselParams();
        // The carousel is fetched with POST, and its parameters come entirely from RequestParams.
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, params, null);
        requestObject.setEntity(new CarouselEntity());
        requestHelper.doNetwork(requestObject);
    }

    /*******  检查用户取消账号状态接口  ****************************************/
    public static void getCancellationState() {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getCancellationStateUrl();
        Map<String, Object> params = RequestParams.getInstance().getCancellationStateParams();
        // The three cancellation calls take no arguments. This status check uses GET, while the
        // initiate and recall calls use POST.
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, params, null);
        requestObject.setEntity(new CancellationStateEntity());
        requestHelper.doNetwork(requestObject);
    }

    /*******  发起取消账号接口   ************************************************/
    public static void iniCancellation() {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getIniCancellationUrl();
        Map<String, Object> params = RequestParams.getInstance().getIniCancellationParams();
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, params, null);
        requestObject.setEntity(new IniCancellationEntity());
        requestHelper.doNetwork(requestObject);
    }

    /*******  撤回取消账号接口  ***************************************************/
    public static void recallCancellation() {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getRecallCancellationUrl();
        Map<String, Object> params = RequestParams.getInstance().getRecallCancellationParams();
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, params, null);
        requestObject.setEntity(new RecallCancellationEntity());
        requestHelper.doNetwork(requestObject);
    }

    /****** 静默申请参数动态配置接口  *********************************************/
    public static void configController() {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getConfigControllerUrl();
        // Takes no arguments. The control parameters come from RequestParams and are sent with
        // GET.
        Map<String, Object> params = RequestParams.getInstance().getConfigControlParams();
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, params, null);
        requestObject.setEntity(new ConfigControlEntity());
        requestHelper.doNetwork(requestObject);
    }

    /*******  广告相关：加载多个弹窗与广告图 */
    public static void loadLocalAdInfo() {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().getLocalAdUrl();
        // Takes no arguments. The response is typed as AdRootEntity.
        Map<String, Object> params = RequestParams.getInstance().getAdParams();
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_GET, url, params, null);
        requestObject.setEntity(new AdRootEntity());
        requestHelper.doNetwork(requestObject);
    }

    /*********  广告相关 ：广告点击 *************************************************/
    public static void advertisementAdClick204(String adId, String pageCode) {
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().advertisementAdClick204();
        // Phone type and device id are read from PhoneUtil at the moment of each click and are
        // sent along with the ad id and page code.
        Map<String, Object> params = RequestParams.getInstance().advertisementAdClick204(adId, pageCode, PhoneUtil.getPhoneType(), PhoneUtil.getDeviceId());
        RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, params, null);
        requestObject.setEntity(new AdvertisementAdClick204Entity());
        requestHelper.doNetwork(requestObject);
    }

    public static void advertisementAdClick204_11(String adId) {
        // The six advertisementAdClick204_ wrappers differ only in their fixed page code string,
        // from 11 through 16.
        advertisementAdClick204(adId, "11");
    }

    public static void advertisementAdClick204_12(String adId) {
        advertisementAdClick204(adId, "12");
    }

    public static void advertisementAdClick204_13(String adId) {
        advertisementAdClick204(adId, "13");
    }

    public static void advertisementAdClick204_14(String adId) {
        advertisementAdClick204(adId, "14");
    }

    public static void advertisementAdClick204_15(String adId) {
        advertisementAdClick204(adId, "15");
    }

    public static void advertisementAdClick204_16(String adId) {
        advertisementAdClick204(adId, "16");
    }

    /**
     * Groups the video upload entry points. They share one static callback, so every upload
     * started through this class works with the same task reference.
     */
    public static class UPLOAD {
        // 状态 1 上传、3 继续：新建任务上传；状态 2 暂停：取消当前任务
        private static final RequestService.CallBack mVideoUploadCallBack = new RequestService.CallBack() {
            // Only one task is tracked. A new status 1 or 3 replaces the reference without
            // cancelling the earlier task, so a pause cancels only the task started most recently.
            private VideoShareTask service;

            @Override
            public void callback(BaseShareRequestEntity mBaseRequestEntity) {
                // Entities of any other type are ignored, and so is any status other than 1, 2 or
                // 3.
                if (mBaseRequestEntity instanceof VideoShareRequestObject) {
                    VideoShareRequestObject entity = (VideoShareRequestObject) mBaseRequestEntity;
                    if (entity.getStatus() == 1 || entity.getStatus() == 3){
                        service = new VideoShareTask(entity);
                        service.upload();
                    } else if (entity.getStatus() == 2 && null != service){
                        service.cancel();
                        service = null;
                        LogUtils.d(RequestService.TAG, "postVideoShareEvent/cancel");
                    }
                }
            }
        };
        /**
         * 大赛打标接口
         */
        public static VideoDoVideoMarkEntity videoDoVideoMark(String videoId, String userId, String name, String desc, String coverKey,
                                                              String duration, String thirdCategory, String qiniuKey, String size, int stype) {
            // Ten values are forwarded in order, and the result of postEntity is returned cast to
            // VideoDoVideoMarkEntity. The upload methods below, in contrast, return nothing.
            RequestHelper requestHelper = new RequestHelper();
            String url = RequestUrl.getInstance().videoDoVideoMark203();
            Map<String, Object> params = RequestParams.getInstance().videoDoVideoMark203(videoId, userId,
                    name, desc, coverKey, duration,
                    thirdCategory, qiniuKey, size, stype);
            RequestObject requestObject = new RequestObject(NetWorkConstant.TYPE_POST, url, params, null);
            requestObject.setEntity(new VideoDoVideoMarkEntity());
            return (VideoDoVideoMarkEntity) requestHelper.postEntity(requestObject);
        }

        /**
         * 开始上传视频
         *
         * @param filePath
         */
        public static void uploadVideo(String filePath,
                                       String picPath,
                                       String duration,
                                       String variety,
                                       String size,
                                       String history,
                                       int categoryType,
                                       DraftListData draftListData) {
            // The leading 1 is the status that the shared callback treats as a new upload. The
            // remaining arguments, including the draft, go into the request object.
            VideoShareRequestObject object = new VideoShareRequestObject(
                    1,
                    filePath,
                    picPath,
                    duration,
                    variety,
                    size,
                    history,
                    categoryType,
                    draftListData
            );
            try {
                // Exceptions from starting the service are printed and swallowed, so the caller
                // gets no sign that the upload did not start.
                RequestService.startRequestService(object,mVideoUploadCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        public static void resumeVideo(DraftListData draftListData) {
            // Status 3 carries only the draft. The callback handles it the same way as status 1,
            // by creating and starting a new VideoShareTask.
            VideoShareRequestObject object = new VideoShareRequestObject(
                    3,
                    draftListData
            );
            try {
                RequestService.startRequestService(object,mVideoUploadCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public static void pauseVideo() {
            // Status 2 carries no other data. The callback uses it to cancel whatever task it
            // currently holds.
            VideoShareRequestObject object = new VideoShareRequestObject(
                    2
            );
            try {
                // Same swallowed-exception handling as uploadVideo and resumeVideo.
                RequestService.startRequestService(object,mVideoUploadCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
