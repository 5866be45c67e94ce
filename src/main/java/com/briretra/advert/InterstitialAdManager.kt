/*
 * Loads one interstitial ad by trying ad networks in an order the caller gives, until one
 * succeeds. A Builder fills in the order and the id for each network. loadInterstitialAd then
 * takes the head of the order list, starts the matching loader and removes that entry. Each loader
 * is handed mHandler, and the AdConstants messages it receives drive what happens next. A success
 * stores the ad and notifies the listener, while a no-ad message tries the next entry or reports
 * failure once the list is empty. The list is used up as loading goes on, and destroy drops queued
 * messages and releases the stored ad.
 */
package com.briretra.advert

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd
import com.huawei.hms.ads.InterstitialAd
import com.briretra.advert.base.BaseAdLoader
import com.briretra.advert.commen.AdConstants
import com.briretra.advert.interfase.IAdManager
import com.briretra.advert.interfase.InterstitialAdListener
import com.briretra.advert.loader.InterstitialCsjAdLoader
import com.briretra.advert.loader.InterstitialGdtAdLoader
import com.briretra.advert.loader.InterstitialHonorAdLoader
import com.briretra.advert.loader.InterstitialHwAdLoader
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD

/**
 * The constructor is private, so instances come only from Builder.build.
 */
class InterstitialAdManager private constructor(): IAdManager {
    private var mContext: Context? = null
    private var mListener: InterstitialAdListener? = null
    /**
     * Network keys still to try, head first. The keys it recognises are CSJ, GDT, HUAWEI and
     * HONOR, and loadAd removes each one once it has been tried.
     */
    private val mAdSorts = mutableListOf<String>() // 广告排序
    /**
     * Holds the object from the last MSG_AD_LOADED until releaseAdData frees it.
     */
    private var mAdData:Any? = null
    private var isRecommend = false

    // 广点通广告ID
    private var mGdtId = ""
    // 穿山甲广告ID
    private var mCSJId = ""
    // 华为广告ID
    private var mHwId = ""
    // 荣耀广告ID
    private var mHonorId = ""


    /**
     * Each Builder owns one manager and the setters write straight into it, so calling build twice
     * returns the same instance.
     */
    class Builder(activity: Context) {
        var activity = activity
        private val mManager = InterstitialAdManager()

       /**
        * Appends rather than replaces, so two calls give both lists joined in call order.
        */
       fun setAdSortList(sorts: List<String>): Builder {
           mManager.mAdSorts.addAll(sorts)
           return this
       }
        fun setRecommend(isRecommend: Boolean): Builder {
            mManager.isRecommend = isRecommend
            return this
        }

        fun setGdtId(gdtId: String): Builder {
            mManager.mGdtId = gdtId
            return this
        }
        fun setCsjId(csjId: String): Builder {
            mManager.mCSJId = csjId
            return this
        }

        fun setHwId(hwId: String): Builder {
            mManager.mHwId = hwId
            return this
        }

        fun setHonorId(honorId: String): Builder {
            mManager.mHonorId = honorId
            return this
        }

        fun build(): InterstitialAdManager {
            mManager.mContext = activity
            return mManager
        }
    }

     /**
      * Returns with only a log when no context is set, for example after destroy. With an empty
      * order list, loadAd returns at once and the listener is never called.
      */
     fun loadInterstitialAd(listener: InterstitialAdListener?){
        if (mContext == null) {
            Log.e("libs_ad", "mContext == null")
            return
        }
        mListener = listener
        loadAd()
    }

    /**
     * 顺序加载广告
     * 若加载 IS01 -> 成功 ，加载完成
     * 若加载 IS01 -> 失败，加载 IS02 -> 成功 ，加载完成
     * 若加载 IS01 -> 失败，加载 IS02 -> 失败，加载 IS03 -> 成功 ，加载完成
     */
    private fun loadAd() {
        if (mAdSorts.isEmpty()) {
            return
        }
        val id = mAdSorts[0]
        var loader: BaseAdLoader? = null
        // Stays true when the key is unknown or its id is empty, and that entry is then skipped by
        // queuing MSG_NO_AD.
        var isNoAd = true
        when(id){
            "CSJ" ->{
                Log.d("libs_ad", "请求穿山甲广告")
                if (mCSJId.isNotEmpty()) {
                    isNoAd = false
                    loader = InterstitialCsjAdLoader(this.mHandler, mCSJId)
                }
            }
            "GDT" ->{
                Log.d("libs_ad", "请求广点通广告")
                if (mGdtId.isNotEmpty()) {
                    isNoAd = false
                    loader = InterstitialGdtAdLoader(this.mHandler, mGdtId)
                }
            }
            "HUAWEI" ->{
                Log.d("libs_ad", "请求华为广告")
                if (mHwId.isNotEmpty()) {
                    isNoAd = false
                    loader = InterstitialHwAdLoader(this.mHandler, mHwId)
                }
            }
            "HONOR" ->{
                Log.d("libs_ad", "请求荣耀广告")
                if (mHonorId.isNotEmpty()) {
                    isNoAd = false
                    loader = InterstitialHonorAdLoader(this.mHandler, mHonorId)
                }
            }
        }
        loader?.loadNativeAd(mContext)
        // 把已请求的配置移除,若请求失败，继续请求下一个配置
        mAdSorts.removeAt(0)
        if (isNoAd) {
            sendNoAdMsg()
        }

    }

    /**
     * This uses the Handler constructor without a Looper, which takes the current thread's Looper.
     * So the manager must be built on a Looper thread, and every callback runs on that thread.
     */
    private val mHandler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            // 加载成功
            AdConstants.MSG_AD_LOADED -> {
                loadAdSuccess(msg)
                // The listener receives null, while the ad itself stays in mAdData.
                mListener?.onAdLoadSuccess(null)
            }

            // 加载失败
            AdConstants.MSG_NO_AD -> {
                // An empty list means every entry has been tried, so the failure is final.
                if (mAdSorts.size == 0) {
                    mListener?.onAdLoadFail()
                }else{
                    loadAd()
                }
            }

            // 广告关闭
            AdConstants.MSG_AD_CLOSE -> {
                mListener?.onAdClose()
            }

        }
        // Returning false lets Handler.handleMessage run as well, and it does nothing on a plain
        // Handler.
        false
    })

    private fun loadAdSuccess(msg: Message) {
        mAdData = msg.obj
    }

    private fun sendNoAdMsg(){
        // Posted rather than handled inline, so the next attempt runs on a later loop turn, after
        // loadAd has removed the current entry.
        val msg = Message.obtain()
        msg.what = AdConstants.MSG_NO_AD
        mHandler.sendMessage(msg)
    }


    private fun releaseAdData(){
        mAdData ?: return
        mAdData?.let {
            when(it){
                is UnifiedInterstitialAD ->{
                    it.close()
                    it.destroy()
                }
                is TTFullScreenVideoAd ->{
                    // For this type, only the mediation manager is destroyed, and only when one
                    // exists.
                    if(it.mediationManager != null){
                        it.mediationManager.destroy()
                    }
                }
                is InterstitialAd ->{
                }
                is InterstitialExpressAd ->{
                    it.release()
                }
            }
        }
        // Cleared for every type, so a second call returns at the null check.
        mAdData = null
    }

    fun destroy() {
        // Removing queued messages first keeps a pending MSG_NO_AD or MSG_AD_LOADED from reaching
        // the listener after destroy.
        mHandler.removeCallbacksAndMessages(null)
        // With the context null, any later loadInterstitialAd call returns early.
        mContext = null
        mAdSorts.clear()
        releaseAdData()
    }
}
