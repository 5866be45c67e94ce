/*
 * Initializes the ByteDance open ad SDK with an app ID and name, then starts it. initTTAdSdk
 * builds a privacy controller and passes it in the config to TTAdSdk.init. The controller refuses
 * the app list, phone state, Android ID and location, and supplies no device identifiers, while
 * Wi-Fi state and external writes are left to the SDK defaults. Only after init does the method
 * call TTAdSdk.start, whose result is only logged. isDebug is a separate check of the app's
 * debuggable flag.
 */
package com.briretra.advert.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController

//csj工具类，不要轻意修改
class TTAdSdkInit {

    /**
     * 初始化穿山甲SDK
     *
     * @param application 上下文
     * @param appId   app id
     * @param appName 应用名称
     */
    fun initTTAdSdk(application: Context, appId: String, appName: String) {
        val ttCustomController: TTCustomController = object : TTCustomController() {

            /**
             * 是否允许SDK获取应用列表，此处禁止
             */
            override fun alist(): Boolean {
                return false
            }

            /**
             * 是否允许使用手机状态，此处禁止
             */
            override fun isCanUsePhoneState(): Boolean {
                return false
            }

            /**
             * 是否允许SDK使用网络状态
             */
            override fun isCanUseWifiState(): Boolean {
                // Delegating to super leaves this decision to the SDK default instead of forcing a
                // value.
                return super.isCanUseWifiState()
            }

            /**
             * 是否允许SDK使用androidId，此处禁止
             */
            override fun isCanUseAndroidId(): Boolean {
                return false
            }

            /**
             * 提供给SDK的androidId，此处不提供
             */
            override fun getAndroidId(): String {
                return ""
            }

            /**
             * 是否允许SDK获取位置信息，此处禁止
             */
            override fun isCanUseLocation(): Boolean {
                return false
            }

            /**
             * 是否允许SDK使用外部存储写权限
             */
            override fun isCanUseWriteExternal(): Boolean {
                return super.isCanUseWriteExternal()
            }

            /**
             * 提供给SDK的oaid，此处不提供
             */
            override fun getDevOaid(): String {
                return ""
            }

            /**
             * 提供给SDK的mac地址，此处不提供
             */
            override fun getMacAddress(): String {
                return ""
            }
        }

        // The start call below relies on this configuration having been passed to init first.
        TTAdSdk.init(
            application, TTAdConfig.Builder()
                .appId(appId)// appId
                .appName(appName)// app名称
                .titleBarTheme(1)// 落地页主题
                .allowShowNotify(true)// 如果为true，sdk会在通知栏提示下载进度和安装完成情况
                .debug(false)
                .directDownloadNetworkType(4)
                //设置直接下载的网络类型
                .supportMultiProcess(false) //支持多进程
                .customController(ttCustomController)  //用户隐私配置
                .build()
        )

        //启动SDK
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                Log.e("lzr", "TTADSDK init success")
            }

            // A failed start is only logged, and the caller gets no signal because initTTAdSdk
            // returns nothing.
            override fun fail(code: Int, msg: String) {
                Log.e("lzr", "TTADSDK init fail:$msg")
            }
        })
    }

    fun isDebug(context: Context): Boolean {
        // Both the null check and a nonzero FLAG_DEBUGGABLE bit are required. For example, flags
        // containing only that bit give true, and flags without it give false.
        return context.applicationInfo != null && 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
    }
}
