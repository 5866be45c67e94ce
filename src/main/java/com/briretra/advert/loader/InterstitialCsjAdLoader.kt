/*
 * Loads a full-screen video ad through TTAdSdk, shows it once its video is cached, and then
 * reports close events. The success message is sent only from showAd, which needs an Activity.
 * With any other context, or a null ad in the cached callback, the no-ad message is sent instead.
 * onFullScreenVideoAdLoad and the no-argument cached callback only log, so the parameterised
 * cached callback drives the result.
 */
package com.briretra.advert.loader

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.briretra.advert.base.BaseAdLoader

class InterstitialCsjAdLoader(handler: Handler, private val mAdCodeId: String) :
    BaseAdLoader(handler) {

    override fun loadNativeAd(context: Context?) {
        if (context == null) return
        val ttAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        val slot = AdSlot.Builder() //广告位ID
            .setCodeId(mAdCodeId)
            .setSupportDeepLink(true)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
        ttAdNative.loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.e("libs_ad", "csj.onError,code=$code,msg=$msg")
                sendLoadNoAdMsg()
            }

            // Nothing is reported here; the result waits for the cached callback, so a load that
            // never caches sends neither message.
            override fun onFullScreenVideoAdLoad(mttFullScreenVideoAd: TTFullScreenVideoAd?) {
                Log.e("libs_ad", "csj.onFullScreenVideoAdLoad")
            }

            /**
             * 视频缓存到本地的回调
             */
            override fun onFullScreenVideoCached() {
                Log.e("libs_ad", "csj.onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached(mttFullVideoAd: TTFullScreenVideoAd?) {
                Log.e("libs_ad", "csj.onFullScreenVideoCached,has params")
                // The context was checked only for null above, so an Application or Service
                // context reaches this branch and yields no ad.
                if (context is Activity) {
                    if (mttFullVideoAd != null) {
                        showAd(context,mttFullVideoAd)
                    }else{
                        sendLoadNoAdMsg()
                    }
                }else{
                    sendLoadNoAdMsg()
                }

            }
        })

    }

    /**
     * The success message goes out before showFullScreenVideoAd, and the interaction listener is
     * attached after showing. Only onAdClose forwards anything, as the close message.
     */
    private fun showAd(context: Activity, mttFullVideoAd: TTFullScreenVideoAd){
        sendLoadSuccessMsg(mttFullVideoAd)
        //在获取到广告后展示
        mttFullVideoAd.showFullScreenVideoAd(context)
        mttFullVideoAd.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                Log.e("libs_ad", "csj.onAdShow")
            }

            override fun onAdVideoBarClick() {
                Log.e("libs_ad", "csj.onAdVideoBarClick")
            }

            override fun onAdClose() {
                Log.e("libs_ad", "csj.onAdClose")
                sendAdCloseMsg()
            }

            override fun onVideoComplete() {
                Log.e("libs_ad", "csj.onVideoComplete")
            }

            override fun onSkippedVideo() {
                Log.e("libs_ad", "csj.onSkippedVideo")
            }
        })
    }
}
