/*
 * Requests one native express ad through TTAdSdk for the code id and reports the outcome through
 * the base loader's success or no-ad messages. A null context returns without reporting anything,
 * so a caller waiting on a result gets neither message.
 */
package com.briretra.advert.loader

import android.content.Context
import android.os.Handler
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.briretra.advert.base.BaseAdLoader
import com.briretra.advert.util.PxUtil

class CsjAdLoader(handler:Handler,val mAdCodeId:String):BaseAdLoader(handler) {
    override fun loadNativeAd(context: Context?) {
        if (context==null){return}
        val ttAdNative : TTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        val width: Int = PxUtil.getScreenWidth(context)
        // The slot asks for a single ad, which matches the list handling below that reads only
        // index 0.
        val slot: AdSlot = AdSlot.Builder() //广告位ID
            .setCodeId(mAdCodeId)
            .setSupportDeepLink(true)  //设置拉取个数
            .setAdCount(1)  //期望模板广告view的size,单位dp
            .setExpressViewAcceptedSize(360f, 123f)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        ttAdNative.loadNativeExpressAd(slot,object :TTAdNative.NativeExpressAdListener{
            override fun onError(code: Int, msg: String) {
                Log.e("AdManager", "csj.onError，adTypeId=$mAdCodeId,code=$code,msg=$msg")
                sendLoadNoAdMsg()
            }

            // Only the first ad of the list is passed on; an empty list counts as no ad, the same
            // as an onError callback.
            override fun onNativeExpressAdLoad(ads: MutableList<out TTNativeExpressAd>) {
                Log.e("AdManager", "csj.onNativeExpressAdLoad====")
                if (ads.isNotEmpty()){
                    val ad = ads[0]
                    sendLoadSuccessMsg(ad)
                }else{
                    sendLoadNoAdMsg()
                }
            }
        })

    }
}
