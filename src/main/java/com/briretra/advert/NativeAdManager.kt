/*
 * Picks a native ad from a queue of ad sources and shows it inside a fragment placed in a host
 * container. Builder fills the private fields, then loadNativeAd either shows the local merchant
 * ad at once or starts the first queued source. Each source loader reports back through mHandler.
 * A no-ad message moves on to the next queued source, and a loaded message wraps the result in the
 * matching fragment. The current ad object is kept in mAdData so destroy can release it, and
 * destroy also drops any pending handler messages.
 */
package com.briretra.advert

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.huawei.hms.ads.nativead.NativeAd
import com.briretra.advert.base.BaseAdFragment
import com.briretra.advert.commen.AdConstants
import com.briretra.advert.entity.MerchantAdEntity
import com.briretra.advert.fragment.CsjNativeAdFragment
import com.briretra.advert.fragment.GdtNativeAdFragment
import com.briretra.advert.fragment.HonorNativeAdFragment
import com.briretra.advert.fragment.HwNativeAdFragment
import com.briretra.advert.fragment.MerchantAdFragment
import com.briretra.advert.interfase.AdLoadCompletedListener
import com.briretra.advert.interfase.IAdManager
import com.briretra.advert.interfase.ListAdCompletedListener
import com.briretra.advert.loader.CsjAdLoader
import com.briretra.advert.loader.GdtAdLoader
import com.briretra.advert.loader.HonorAdLoader
import com.briretra.advert.loader.HwAdLoader
import com.qq.e.ads.nativ.NativeUnifiedADData

/**
 * Only reachable through Builder because the constructor is private.
 */
class NativeAdManager private constructor() : IAdManager {

    private var mFragmentManager: FragmentManager? = null
    private var mContext : Context? = null
    private var mAdContainer : ViewGroup? = null
    /**
     * Source names are consumed from the front, one per attempt. Only "CSJ", "HUAWEI", "GDT" and
     * "HONOR" start a load, and any other entry counts as a source with no ad.
     */
    private val mAdSorts = mutableListOf<String>()
    private var mListener : AdLoadCompletedListener? = null
    private var isRecommend = false

    /**
     * Last object delivered by a loader, held so destroyAd can release it, also when a
     * ListAdCompletedListener receives the raw object.
     */
    private var mAdData: Any? = null

    /**
     * An empty id makes loadAd skip that source as if it had no ad.
     */
    private var mGdtId : String = ""
    private var mCSJId : String = ""
    private var mHwId : String = ""
    private var mHonorId : String = ""

    /**
     * When set, it takes priority: loadNativeAd shows it and never contacts the queued sources.
     */
    private var mLocalAdData : MerchantAdEntity? = null

    fun loadNativeAd(listener: AdLoadCompletedListener?) {
        // Without a context (never built, or already destroyed) the call is dropped and the
        // listener is not told.
        if(mContext == null) {
            Log.e(TAG, "mContext == null")
            return
        }

        mListener = listener

        if(mLocalAdData != null) {
            showLocalAd()
        }else{
            loadAd()
        }
    }

    private fun loadAd() {
        var needSendNoAdMsg = true
        // With an empty queue this returns without contacting the listener. Each call removes the
        // head whether or not a load started. Example: queue ["GDT","CSJ"] with an empty mGdtId
        // removes "GDT" and posts a no-ad message, and the handler then calls loadAd again for
        // "CSJ".
        if (mAdSorts.isNotEmpty()) {
            when (mAdSorts[0]) {
                "CSJ" -> {
                    Log.d(TAG, "请求穿山甲广告")
                    if(mCSJId.isNotEmpty()) {
                        CsjAdLoader(mHandler, mCSJId).loadNativeAd(mContext)
                        needSendNoAdMsg = false
                    }
                }

                "HUAWEI" -> {
                    Log.d(TAG, "请求华为广告")
                    if(mHwId.isNotEmpty()) {
                        HwAdLoader(mHandler, mHwId).loadNativeAd(mContext)
                        needSendNoAdMsg = false
                    }
                }

                "GDT" -> {
                    Log.d(TAG, "请求广点通广告")
                    if(mGdtId.isNotEmpty()) {
                        GdtAdLoader(mHandler, mGdtId).loadNativeAd(mContext)
                        needSendNoAdMsg = false
                    }
                }

                "HONOR" -> {
                    Log.d("libs_ad", "请求荣耀广告")
                    if(mHonorId.isNotEmpty()) {
                        HonorAdLoader(mHandler, mHonorId).loadNativeAd(mContext)
                        needSendNoAdMsg = false
                    }
                }
            }
            mAdSorts.removeAt(0)
            // Posted instead of handled directly, so a skipped source goes through the same
            // handler path as a loader's own no-ad result.
            if(needSendNoAdMsg){
                sendNoAdMsg()
            }
        }
    }

    private fun loadAdSuccess(msg: Message) {
        mAdData = msg.obj
        // List listeners get the raw object and build their own views, so no fragment is made.
        if (mListener != null && mListener is ListAdCompletedListener) {
            (mListener as ListAdCompletedListener).onAdData(msg.obj)
            return
        }
        // For other listeners, a loaded message with no object ends silently.
        if (mAdData == null) {
            return
        }

        var fragment: BaseAdFragment? = null

        when (mAdData) {
            is NativeUnifiedADData -> { // gdt
                fragment = GdtNativeAdFragment()
                (fragment as GdtNativeAdFragment).setNativeAdData(mAdData as NativeUnifiedADData, isRecommend)
            }

            is NativeAd -> { // hw
                fragment = HwNativeAdFragment()
                (fragment as HwNativeAdFragment).setNativeAdData(mAdData as NativeAd)
            }

            is TTNativeExpressAd -> { // csj
                fragment = CsjNativeAdFragment()
                (fragment as CsjNativeAdFragment).setNativeAdData(mAdData as TTNativeExpressAd, isRecommend)
            }

            is PictureTextExpressAd -> { // honor
                fragment = HonorNativeAdFragment()
                (fragment as HonorNativeAdFragment).setNativeAdData(mAdData as PictureTextExpressAd)
            }
        }

        // An object of a type not matched above is reported as a failure.
        if (fragment != null) {
            initAdLayout(fragment)
            mListener?.onAdLoadSuccess(fragment)
        } else {
            mListener?.onAdLoadFail()
        }
    }

    private fun showLocalAd() {
        if(mLocalAdData == null) {
            mListener?.onAdLoadFail()
            return
        }
        val fragment = MerchantAdFragment()
        fragment.setNativeAdData(mLocalAdData!!,isRecommend)

        // Without a container the fragment is still handed to the listener for the caller to
        // place.
        if(mAdContainer != null) {
            initAdLayout(fragment)
        }

        mListener?.onAdLoadSuccess(fragment)
    }

    private fun initAdLayout(fragment: BaseAdFragment) {
        val adContainer = mAdContainer
        val fragmentManager = mFragmentManager
        if(adContainer != null && fragmentManager != null) {
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state. Closing the ad hides the whole container, and any failure here hides it too.
            try {
                adContainer.visibility = View.VISIBLE
                fragmentManager
                    .beginTransaction()
                    .add(adContainer.id, fragment)
                    .commitAllowingStateLoss()

                fragment.setAdCloseListener(object : BaseAdFragment.AdCloseListener {
                    override fun onAdClose() {
                        mAdContainer!!.visibility = View.GONE
                    }
                })
            }catch (e:Exception){
                e.printStackTrace()
                adContainer.visibility = View.GONE
            }
        }else{
            Log.e(TAG, "缺少广告容器或者fragmentManager")
        }
    }

    private fun sendNoAdMsg() {
        val message = Message.obtain()
        message.what = AdConstants.MSG_NO_AD
        mHandler.sendMessage(message)
    }

    /**
     * Honor ads are freed with release and the others with destroy. If that call throws, mAdData
     * is not cleared.
     */
    private fun destroyAd(){
        try {
            if(mAdData != null){
                when(mAdData!!){
                    is NativeUnifiedADData -> (mAdData as NativeUnifiedADData).destroy() // gdt
                    is NativeAd -> (mAdData as NativeAd).destroy() // hw
                    is TTNativeExpressAd -> (mAdData as TTNativeExpressAd).destroy() // csj
                    is PictureTextExpressAd -> (mAdData as PictureTextExpressAd).release() // honor
                }
            }
            mAdData = null
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    // 1001: an ad was loaded; 1002: the current source had no ad, try the next one
    private val mHandler = Handler { msg: Message ->
        when (msg.what) {
            AdConstants.MSG_AD_LOADED -> {
                loadAdSuccess(msg)
            }

            AdConstants.MSG_NO_AD -> {
                // An empty queue means the last source also had no ad, so the listener is told.
                // Otherwise the next source is tried.
                if(mAdSorts.size == 0) {
                    mListener?.onAdLoadFail()
                }else {
                    loadAd()
                }
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        false
    }

    fun destroy() {
        // Removing pending messages first keeps a queued result from starting another load or
        // building a fragment after teardown. The callback-only Handler runs on the Looper of the
        // thread that created the manager.
        mHandler.removeCallbacksAndMessages(null)
        destroyAd()
        // Clearing the context makes later loadNativeAd calls return early.
        mContext = null
        mAdSorts.clear()
    }

    class Builder(var context : Context) {

        /**
         * Each Builder owns one manager, so build returns the same instance every time it is
         * called.
         */
        private val mManager = NativeAdManager()

        fun setFragmentManager(manager:FragmentManager):Builder {
            mManager.mFragmentManager = manager
            return this
        }

        fun setAdContainer(viewGroup: ViewGroup?): Builder {
            mManager.mAdContainer = viewGroup
            return this
        }

        fun setAdSortList(sorts: List<String>): Builder {
            // Appends, so repeated calls concatenate the lists in call order.
            mManager.mAdSorts.addAll(sorts)
            return this
        }

        /**
         * Passed on only to the GDT, CSJ and merchant fragments.
         */
        fun setRecommend(isRecommend:Boolean):Builder {
            mManager.isRecommend = isRecommend
            return this
        }

        fun setMerchantAdData(data:MerchantAdEntity?):Builder {
            mManager.mLocalAdData = data
            return this
        }

        fun setGdtId(gdtId: String):Builder {
            mManager.mGdtId = gdtId
            return this
        }

        fun setCsjId(csjId: String):Builder {
            mManager.mCSJId = csjId
            return this
        }

        fun setHwId(hwId: String):Builder {
            mManager.mHwId = hwId
            return this
        }

        fun setHonorId(honorId: String):Builder {
            mManager.mHonorId = honorId
            return this
        }

        fun build() : NativeAdManager {
            // The context is set only here, which is what makes a built manager usable by
            // loadNativeAd.
            mManager.mContext = context
            return mManager
        }
    }

    companion object {
        const val TAG = "AdManager"
    }
}
