/*
 * Loads one native ad through the HMS NativeAdLoader for the code id. Success arrives through the
 * native-ad-loaded listener and is forwarded as-is. Failure comes through AdListener.onAdFailed
 * and becomes the no-ad message. The other AdListener callbacks only log and call the superclass.
 * All builder options must be set before build(), since loadAd runs on the built loader.
 */
package com.briretra.advert.loader

import android.content.Context
import android.os.Handler
import android.util.Log
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.nativead.NativeAdConfiguration
import com.huawei.hms.ads.nativead.NativeAdLoader
import com.briretra.advert.base.BaseAdLoader

/**
 *华为广告加载器
 */
class HwAdLoader(handler: Handler, val mAdCodeId: String) :
    BaseAdLoader(handler) {

    override fun loadNativeAd(context: Context?) {
        if (context == null) {
            return
        }
        val builder = NativeAdLoader.Builder(context, mAdCodeId)
        // 设置原生广告加载成功监听器，配置广告加载成功后的回调
        builder.setNativeAdLoadedListener { ad ->
            Log.e("AdManager", "lzr-hw.onNativeAdLoaded========")
            sendLoadSuccessMsg(ad)
        }.setAdListener(object : AdListener() {
            override fun onAdFailed(errorCode: Int) {
                Log.e("AdManager", "lzr-hw.adTypeId=$mAdCodeId,onAdFailed==========$errorCode")
                sendLoadNoAdMsg()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                Log.e("AdManager", "lzr-hw.onAdClosed========")
            }

            override fun onAdLeave() {
                super.onAdLeave()
                Log.e("AdManager", "lzr-hw.onAdLeave========")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                Log.e("AdManager", "lzr-hw.onAdOpened========")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.e("AdManager", "lzr-hw.onAdLoaded========")
            }

            override fun onAdClicked() {
                super.onAdClicked()
                Log.e("AdManager", "lzr-hw.onAdClicked========")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Log.e("AdManager", "lzr-hw.onAdImpression==========")
            }
        })
        builder.setNativeAdOptions(
            NativeAdConfiguration.Builder()
                .setRequestCustomDislikeThisAd(false) //设置开发者是否自己处理dislike回调
                .setChoicesPosition(2) //设置adchoices标识位置
                .build()
        )
        val nativeAdLoader = builder.build()
        // An empty AdParam is used, so the request carries only the code id and the options set
        // above.
        nativeAdLoader.loadAd(AdParam.Builder().build())
    }
}
