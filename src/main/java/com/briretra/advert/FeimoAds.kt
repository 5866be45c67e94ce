/*
 * Sets up four ad SDKs, one call each: GDT, CSJ through TTAdSdkInit, HwAds and HnAds. The routines
 * share no state, and the caller picks which ones to run. The GDT and Honor routines first deny
 * the SDK a list of device data and then initialise. GDT also starts asynchronously, and its
 * outcome is only logged.
 */
package com.briretra.advert

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.hihonor.adsdk.base.HnAds
import com.hihonor.adsdk.base.init.HnAdConfig
import com.hihonor.adsdk.base.init.HnCustomController
import com.hihonor.adsdk.base.init.HnRewardListener
import com.huawei.hms.ads.HwAds
import com.briretra.advert.util.TTAdSdkInit
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import java.util.HashMap

object FeimoAds {

    /**
     *  初始化广点通广告
     */
    @JvmStatic
    fun initGdtAd(context: Context, appId:String){
        //关闭应用安装追踪
        GlobalSetting.setEnableCollectAppInstallStatus(false)
        // 设备标识读取权限，均设为不允许
        val map: MutableMap<String, Boolean> = HashMap()
        // Every entry is false, and the whole map goes to setAgreeReadPrivacyInfo, so a key added
        // here joins the same denial list.
        map["cell_id"] = false
        map["mac_address"] = false
        map["android_id"] = false
        map["device_id"] = false
        map["oaid"] = false
        map["taid"] = false
        map["mipaddr"] = false
        map["wipaddr"] = false

        // These GlobalSetting calls run before initWithoutStart, so the settings are already
        // applied when the SDK initialises.
        GlobalSetting.setAgreeReadPrivacyInfo(map)
        val convMap: MutableMap<String, Boolean> = HashMap()
        //是否允许直通车获取tracker定位
        convMap["hieib"] = false
        GlobalSetting.setConvOptimizeInfo(convMap)



        // 当开发者调用SDK获取不到ANDROID_ID、IMEI、隐私政策中移除的个人信息相关字段时，
        // 可设置字段对应的额外补充信息parameters来获取精准的用户定向广告。
        val parametersMap: MutableMap<String, String> = HashMap()
        parametersMap["sensor_ts"] = "0"
        GlobalSetting.setExtraUserData(parametersMap)


        // Initialisation is split in two steps: this call registers the context and appId, and
        // start below begins the SDK.
        GDTAdSdk.initWithoutStart(
            context,
            appId
        )

        // The result arrives asynchronously, and both outcomes are only logged at error level
        // under libs_ad. Callers get no return value or callback telling them whether GDT is
        // ready.
        GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
            override fun onStartSuccess() {
                Log.e("libs_ad", "GDT init success")
            }

            override fun onStartFailed(e: Exception?) {
                Log.e("libs_ad", "GDT init failed:${e?.message}")
            }
        })
    }

    /**
     * 初始化穿山甲广告
     * @param context 上下文
     * @param appId 穿山甲广告appId
     * @param appName 穿山甲广告appName
     */
    @JvmStatic
    fun initTTAdSdk(context: Context, appId: String, appName:String){
        // A fresh TTAdSdkInit is made on each call, and this object does not keep it.
        TTAdSdkInit().initTTAdSdk(context, appId, appName)
    }

    /**
     * 初始化华为ADs
     * @param context 上下文
     */
    @JvmStatic
    fun initHuaweiAdSdk(context: Context){
        //初始化华为ADs
        HwAds.init(context)
    }

    /**
     * 初始化荣耀广告
     * @param context 上下文
     * @param adAppId 荣耀广告appId
     * @param adAppKey 荣耀广告appKey
     * @param wechatId 微信开放平台appId
     */
    @JvmStatic
    fun initHonorAdSdk(context: Context, adAppId: String, adAppKey:String, wechatId: String){
        // 初始化荣耀广告
        val hnAdConfig = HnAdConfig.Builder()
            .useTestTools(false)
            .setAppId(adAppId)
            .setAppKey(adAppKey)
            .setSupportMultiProcess(false)
            .setWxOpenAppId(wechatId)
            // 关闭以下权限的使用
            .setCustomController(object : HnCustomController() {
                // Every permission hook returns false, so HnAds is told not to use the package
                // list, Android ID, location, phone state or Wi-Fi state.
                override fun isCanGetAllPackages(): Boolean = false
                override fun isCanUseAndroidId(): Boolean = false
                override fun isCanUseLocation(): Boolean = false
                override fun isCanUsePhoneState(): Boolean = false
                override fun isCanUseWifiState(): Boolean = false
            })
            .setRewardListener(object : HnRewardListener() {
                // The reward callback is empty, so reward events delivered here are dropped.
                override fun onReward(bundle: Bundle?) {}
            })
            .build()
        // The config goes to the HnAds singleton with test tools and multi-process support both
        // turned off above.
        HnAds.get().init(context, hnAdConfig)
    }

}
