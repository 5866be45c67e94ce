/*
 * Static helpers that each send one network request. Every method creates a RequestHelper, takes a
 * URL from RequestUrl and parameters from RequestParams, and wraps them in a RequestObject with a
 * request type and a null fourth argument. It then attaches a new, empty response entity of the
 * expected type and hands the request to doNetwork. None of the methods returns anything, so any
 * result must reach callers through what RequestHelper does with the entity. The class keeps no
 * fields, so no call here depends on an earlier one.
 */
package com.briretra.videoeditor.data.network;

import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.net.NetWorkConstant;
import com.briretra.baselibrary.net.RequestHelper;
import com.briretra.baselibrary.net.RequestObject;
import com.briretra.videoeditor.data.modle.entity.sdk.AeDataEntity;
import com.briretra.videoeditor.data.modle.entity.sdk.AeTypeEntity;
import com.briretra.videoeditor.data.modle.entity.sdk.CloudMusicEntity;
import com.briretra.videoeditor.data.modle.entity.sdk.CloudMusicTypeEntity;
import com.briretra.videoeditor.data.modle.entity.sdk.FilterWebEntity;
import com.briretra.videoeditor.data.modle.entity.sdk.FontEntity;
import com.briretra.videoeditor.data.modle.entity.sdk.MVWebEntity;
import com.briretra.videoeditor.data.modle.entity.sdk.SpecialEntity;
import com.briretra.videoeditor.data.modle.entity.sdk.SubStyleDataEntity;
import com.briretra.videoeditor.data.modle.entity.sdk.UserActiveResponse;
import com.briretra.videoeditor.data.modle.entity.sdk.VoiceCallBackEntity;
import com.briretra.videoeditor.data.modle.entity.sdk.YYBInfoEntity;
import com.briretra.videoeditor.data.modle.respones.MusicCountEntity;
import com.briretra.videoeditor.data.modle.respones.UerProfilePersonalVipStatusEntity;

import java.util.HashMap;
import java.util.Map;

public class RequestDataManager {
    /**
     * 获取Cloud音乐类型
     */
    public static void getCloudMusicType() {
        // Sends only the shared base parameters, with no keyword or page. The empty
        // CloudMusicTypeEntity gives the request an instance of the expected response type.
        RequestHelper<CloudMusicTypeEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getCloudMusicTypeUrl();
        HashMap<String, Object> params = RequestParams.getBaseParams();
        RequestObject<CloudMusicTypeEntity> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_GET, url, params, null);
        CloudMusicTypeEntity responseEntity = new CloudMusicTypeEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }

    /**
     * 获取Cloud音乐列表
     */
    public static void getCloudMusic(String keyword, int page) {
        RequestHelper<CloudMusicEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getCloudMusicUrl();
        // This method passes keyword and page on to getCloudMusicParams without checking them, so
        // a null keyword or an out-of-range page reaches RequestParams as is.
        Map<String, Object> params = RequestParams.getCloudMusicParams(keyword, page);
        RequestObject<CloudMusicEntity> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_GET, url, params, null);
        // A fresh entity is made on each call, so requesting page 2 after page 1 never writes into
        // the entity from the first request.
        CloudMusicEntity responseEntity = new CloudMusicEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }


    /**
     * Reports a music item's id, title, duration and path by POST. Unlike the lookup methods, it
     * reaches RequestUrl and RequestParams through getInstance() rather than through their static
     * methods.
     */
    public static void upLoadMusicCount(
            String id,
            String title,
            long duration,
            String path
    ) {
        RequestHelper<MusicCountEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getInstance().getMusicCountUrl();
        HashMap<String, Object> params = RequestParams.getInstance().getMusicCount(
                id,
                title,
                duration,
                path
        );
        RequestObject<MusicCountEntity> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_POST, url, params, null);
        MusicCountEntity responseEntity = new MusicCountEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }

    /**
     * 获取AE类型
     */
    public static void getAeType() {
        // Fetches the AE type list by GET, using only the base parameters.
        RequestHelper<AeTypeEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getAeTypeUrl();
        HashMap<String, Object> params = RequestParams.getBaseParams();
        RequestObject<AeTypeEntity> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_GET, url, params, null);
        AeTypeEntity responseEntity = new AeTypeEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }

    /**
     * 获取AE数据列表
     */
    public static void getAeData(int type) {
        RequestHelper<AeDataEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getAeDataUrl();
        // The type argument goes through getAeData into the parameters, so each type value gets
        // its own GET request and its own AeDataEntity.
        Map<String, Object> params = RequestParams.getAeData(type);
        RequestObject<AeDataEntity> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_GET, url, params, null);
        AeDataEntity responseEntity = new AeDataEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }

    public static void getMvData() {
        // Has no doc comment; it sends a GET with the base parameters to getMvUrl and expects an
        // MVWebEntity back.
        RequestHelper<MVWebEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getMvUrl();
        HashMap<String, Object> params = RequestParams.getBaseParams();
        RequestObject<MVWebEntity> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_GET, url, params, null);
        MVWebEntity responseEntity = new MVWebEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }

    /**
     * 获取滤镜服务器数据
     */
    public static void getFilterData() {
        // Fetches filter data by GET with the base parameters, into a new FilterWebEntity.
        RequestHelper<FilterWebEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getFilterUrl();
        HashMap<String, Object> params = RequestParams.getBaseParams();
        RequestObject<FilterWebEntity> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_GET, url, params, null);
        FilterWebEntity responseEntity = new FilterWebEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }


    /**
     * 获取风格选项列表
     */
    public static void getSubStyleData() {
        // Unlike most of the no-argument lookups here, it sends a POST and builds its parameters
        // with getSubStyleData instead of getBaseParams.
        RequestHelper<SubStyleDataEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getSubStyleUrl();
        Map<String, Object> params = RequestParams.getSubStyleData();
        RequestObject<SubStyleDataEntity> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_POST, url, params, null);
        SubStyleDataEntity responseEntity = new SubStyleDataEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }


    /**
     * 获取字体选项列表
     */
    public static void getFontData() {
        RequestHelper<FontEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getFontUrl();
        HashMap<String, Object> params = RequestParams.getBaseParams();
        RequestObject<FontEntity> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_GET, url, params, null);
        // The response lands in a FontEntity, which holds both the Data list and the separate icon
        // entry.
        FontEntity responseEntity = new FontEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }


    /**
     * 获取网络特殊功能数据
     */
    public static void getSpecialData() {
        // Fetches special-feature data by GET with the base parameters, into a new SpecialEntity.
        RequestHelper<SpecialEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getSpecialEffectsUrl();
        HashMap<String, Object> params = RequestParams.getBaseParams();
        RequestObject<SpecialEntity> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_GET, url, params, null);
        SpecialEntity responseEntity = new SpecialEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }

    public static void userProfilePersonVipStatus(String member_id) {
        RequestHelper<UerProfilePersonalVipStatusEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.userProfilePersonalVipStatus();
        Map<String, Object> params = RequestParams.UserProfilePersonalVipStatus(member_id);
        // The request type is the literal 1, where most other methods use a NetWorkConstant name.
        RequestObject<UerProfilePersonalVipStatusEntity> requestObject = new RequestObject<>(
                1,
                url,
                params,
                null
        );
        UerProfilePersonalVipStatusEntity entity = new UerProfilePersonalVipStatusEntity();
        // The entity is given an empty DataBean before it is sent, so getData() is non-null when
        // the request is handed to doNetwork. No other method in this class pre-fills its entity.
        entity.setData(new UerProfilePersonalVipStatusEntity.DataBean());
        requestObject.setEntity(entity);
        mRequest.doNetwork(requestObject);
    }

    /**
     * 获取应用宝充值信息
     */
    public static void getYYBChargeInfo() {
        RequestHelper<YYBInfoEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getYYBChargeInfo();
        HashMap<String, Object> params = RequestParams.getBaseParams();
        // Like the VIP status call, this passes the literal 1 as its request type; its parameters
        // are only the base set.
        RequestObject<YYBInfoEntity> requestObject = new RequestObject<>(
                1, url, params, null);
        YYBInfoEntity responseEntity = new YYBInfoEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }

    public static void voicePacketCallBack(
            String member_id,
            long productId
    ) {
        // Posts member_id and productId, built by getVoiceCallBackParams, and expects a
        // VoiceCallBackEntity in reply.
        RequestHelper<VoiceCallBackEntity> mRequest = new RequestHelper<>();
        String url = RequestUrl.getVoiceCallBackUrl();
        Map<String, Object> params = RequestParams.getVoiceCallBackParams(
                member_id,
                productId
        );
        RequestObject<VoiceCallBackEntity> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_POST, url, params, null);
        VoiceCallBackEntity responseEntity = new VoiceCallBackEntity();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }


    /**
     * 用户活跃上报
     */
    public static void userActive(int status) {
        RequestHelper<UserActiveResponse> mRequest = new RequestHelper<>();
        String url = RequestUrl.getUserActiveUrl();
        // The member id is read from PreferenceManager at call time rather than passed in, so the
        // report covers whichever member is stored at that moment. status is passed through
        // unchanged.
        Map<String, Object> params = RequestParams.getUserActiveParams(
                PreferenceManager.getInstance().getMember_id(), status);
        RequestObject<UserActiveResponse> requestObject = new RequestObject<>(
                NetWorkConstant.TYPE_GET, url, params, null);
        UserActiveResponse responseEntity = new UserActiveResponse();
        requestObject.setEntity(responseEntity);
        mRequest.doNetwork(requestObject);
    }
}
