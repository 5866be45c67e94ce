/*
 * Collects the string keys under which report parameters are stored; BaseVideoReport adds
 * adPlayerType, and the Player*Report classes put itemPos, msg, type, playerSource and playAction.
 * Values follow several styles, mostly snake_case but also upper case (the AD_OUT_TIME_ keys),
 * camelCase (dataType) and short codes (t1, p, s), so always copy the exact value rather than
 * inferring it from the constant name. Two nested interfaces group bidding keys and player-state
 * keys; the latter reuse outer constant names with camelCase values.
 */
package com.hihonor.adsdk.base.report.keys;

/**
 * 上报关键字
 */
public interface ReportKeys {

    String address = "address";
    String sdkVersionCode = "sdk_version_code";
    String sdkVersionName = "sdk_version_name";
    String phoneMemorySize = "phone_memory_size";
    String osVersion = "os_version";
    String romVersion = "rom_version";
    String mainPage = "main_page";
    String networkType = "network_type";
    String language = "language";
    String screenWidth = "screen_width";
    String screenHeight = "screen_height";
    String mediaId = "media_id";
    String adId = "ad_id";
    String adType = "ad_type";
    String adunitId = "adunit_id";
    String mediaRequestId = "media_request_id";
    String requestId = "request_id";
    String sdkChannel = "sdk_channel";
    String switchShake = "switch_shake";
    String model = "model";
    String appPackage = "app_package";
    String appVersion = "app_version";
    String loadType = "load_type";
    String channelInfo = "channel_info";
    String thirdPlatformId = "third_platform_id";
    String hwOaidLimit = "hw_oaid_limit";
    String hnOaidLimit = "hn_oaid_limit";
    String gaid = "gaid";
    String oaid = "oaid";
    String countryCode = "country_code";
    String adCount = "ad_count";
    /**
     * These keys are upper case in both name and value, unlike the snake_case keys around them;
     * adOutMaxSensor, just below, goes back to lower case.
     */
    String adOutTimeReqTime = "AD_OUT_TIME_REQ_TIME";
    String adOutTimeDecision = "AD_OUT_TIME_DECISION";
    String adOutTimeResTime = "AD_OUT_TIME_RES_TIME";
    String adOutTimeMedia = "AD_OUT_TIME_MEDIA";
    String adOutTimeCloud = "AD_OUT_TIME_CLOUD";
    String adOutTimeConsumeClient = "AD_OUT_TIME_CONSUME_CLIENT";
    String adOutTimeConsumeCloud = "AD_OUT_TIME_CONSUME_CLOUD";
    String adOutTimeOutCurrentTime = "AD_OUT_TIME_OUT_CURRENT_TIME";
    String adOutMaxSensor = "ad_out_max_sensor";
    String packageName = "package_name";
    String costTime = "cost_time";
    String adFilteringList = "AD_FILTERING_LIST";

    String errorCode = "error_code";
    String errorMsg = "error_msg";
    String errorType = "error_type";

    String brandType = "brand_type";
    String result = "result";
    String sort = "sort";
    String sortResult = "sort_result";
    String index = "index";
    String sortType = "sort_type";
    String itemPos = "item_pos";
    String button = "button";
    String clickType = "click_type";
    String sameShow = "same_show";
    String mediaAdType = "media_ad_type";
    String cpPackageName = "cp_package_name";
    String packageVersionCode = "package_version_code";
    String packageVersionName = "package_version_name";

    String uninstallFilter = "uninstalle_filter";
    String keyTerms = "key_terms";

    String msg = "msg";

    String installType = "install_type";

    String startToReleaseTime = "start_to_release_time";
    String timeChain = "time_chain";

    String timeOutMessage = "time_out_message";

    String dnComponentStyle = "dn_component_style";
    String geo = "geo";
    /**
     * Each shortKey constant's value is its name minus the shortKey prefix, lower-cased:
     * shortKeyId is id, shortKeyT3 is t3 and shortKeyP is p.
     */
    String shortKeyId = "id";
    String shortKeyT = "t";
    String shortKeyT1 = "t1";
    String shortKeyT2 = "t2";
    String shortKeyT3 = "t3";
    String shortKeyT4 = "t4";
    String shortKeyT5 = "t5";
    String shortKeyT6 = "t6";
    String shortKeyT7 = "t7";
    String shortKeyT8 = "t8";
    String shortKeyT9 = "t9";
    String shortKeyT10 = "t10";
    String shortKeyT11 = "t11";
    String shortKeyT12 = "t12";
    String shortKeyT15 = "t15";
    String shortKeyP = "p";
    String shortKeyS = "s";

    String dpMethod = "dp_method";
    String type = "type";
    /**
     * type1 and type2 map to type_1 and type_2, so they are separate keys from type, which the
     * video reports set to 0, 1, 3 or 4.
     */
    String type1 = "type_1";
    String type2 = "type_2";
    String code = "code";
    String stage = "stage";

    String startType = "start_type";

    String exceptionMessage = "exception_message";
    String exceptionClassName = "exception_class_name";

    String trackRecordId = "track_record_id";

    String trackEvent = "track_event";

    String sdkType = "sdk_type";

    String clickTimes = "click_times";
    String jumpTimes = "jump_times";
    String detailType = "detail_type";

    String loadUrl = "load_url";

    String urlType = "url_type";

    String rewardSource = "reward_source";

    String rewardEvent = "reward_event";
    String rewardAction = "reward_action";

    String bufferPosition = "buffer_position";
    String bufferPercent = "buffer_percent";

    String currentPercent = "current_percent";

    String playAction = "play_action";

    /**
     * These are the snake_case forms; PlayerStateKeys declares constants with the same names whose
     * values are camelCase.
     */
    String currentSecond = "current_second";
    String resumeTime = "resume_time";

    String trackUrl = "trackurl";

    String city = "city";

    String provider = "provider";

    String clickSubType = "click_sub_type";

    String renderType = "render_type";
    String templateId = "template_id";
    String showTime = "show_time";

    String locationPermission = "location_permission";
    String autoOpen = "auto_open";
    String isRecommend = "is_recommend";

    /**
     * dataType is camelCase, unlike the neighbouring data_count, and is sent exactly as written.
     */
    String dataType = "dataType";
    String dataCount = "data_count";
    String installListPermission = "install_list_permission";
    String installList ="install_list";
    String pkgType = "pkg_type";

    String setTime = "set_time";

    String eventTime = "event_time";
    String eventId = "event_id";
    String count = "count";

    String exTime = "ex_time";

    String magicuiVersion = "magicui_version";
    String loadAction = "load_action";

    String wechatVersion = "wechat_version";
    String wechatSdkVersion = "wechat_sdk_version";
    String closedAction = "closed_action";
    /**
     * oneKey's value is the digit string 1 rather than a word like its neighbours.
     */
    String oneKey = "1";
    String thirdAppId = "third_app_id";
    String mediaBidMode = "media_bid_mode";

    String scenes = "scenes";
    String promotionPurpose = "promotion_purpose";
    String landingPageType = "landing_page_type";
    String newLandingPageType = "new_landing_page_type";

    /**
     * 视频播放相关
     */
    String prepareTime = "prepare_time";
    String playerSource = "player_source";
    String totalStartTime = "total_start_time";
    /**
     * adPlayerType is set by the BaseVideoReport constructor from PlayerConfig.getPlayerType() on
     * every video report, before any subclass parameter.
     */
    String adPlayerType = "ad_player_type";

    /**
     * 竞价相关
     */
    interface InteractBiddingKey {
        String biddingType = "bidding_type";
        String winPrice = "win_price";
        String highestLossPrice = "highest_loss_price";
        String reason = "reason";
        String src = "src";
        String winPkg = "win_pkg";
    }

    /**
     * Values here are camelCase (currentSecond), while the outer constants of the same names are
     * snake_case (current_second); ReportKeys.currentSecond and
     * ReportKeys.PlayerStateKeys.currentSecond therefore produce different keys and must not be
     * swapped, and inside this interface the nested names hide the outer ones.
     */
    interface PlayerStateKeys {
        String currentSecond = "currentSecond";
        String currentPercent = "currentPercent";
        String dpType = "dpType";
        String scene = "scene";
        String resumeTime = "resumeTime";
        String dpMethod = "dpMethod";
    }

}
