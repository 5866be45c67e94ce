/*
 * Loads a unified interstitial through UnifiedInterstitialAD and shows it as soon as it is
 * received. The class is its own ad and media listener, so all SDK callbacks land on this instance
 * and share the single mUnifiedInterstitialAD field. Only onADReceive, onNoAD and onADClosed
 * report anything: success plus show, no ad, and close. Every other callback just logs.
 */
package com.briretra.advert.loader

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import com.briretra.advert.base.BaseAdLoader
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError

/**
 * 插页加载
 */
class InterstitialGdtAdLoader(
    handler: Handler,
    private val mAdCodeId: String
) :
    BaseAdLoader(handler), UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    /**
     * Holds at most one ad at a time; it is replaced on each load and read by onADReceive to check
     * validity and show.
     */
    private var mUnifiedInterstitialAD: UnifiedInterstitialAD? = null
    override fun loadNativeAd(context: Context?) {
        if (context==null){
            return
        }
        // The ad needs an Activity; a non-Activity context gives the no-ad message, while a null
        // context returns above with no message.
        if (context is Activity){
            // A previous ad is closed and destroyed before the field is overwritten, so a second
            // load does not leave the earlier ad undisposed.
            if (mUnifiedInterstitialAD != null) {
                mUnifiedInterstitialAD!!.close()
                mUnifiedInterstitialAD!!.destroy()
                mUnifiedInterstitialAD = null
            }
            mUnifiedInterstitialAD = UnifiedInterstitialAD(
                context,
                mAdCodeId
            ,this)
            mUnifiedInterstitialAD!!.setMediaListener(this)
            val videoOption = VideoOption.Builder()
                .setAutoPlayPolicy(0) // 视频自动播放策略
                .build()
            // Video options are applied before loadAD so they take effect for this request.
            mUnifiedInterstitialAD!!.setVideoOption(videoOption)
            mUnifiedInterstitialAD!!.loadAD()
        }else{
            sendLoadNoAdMsg()
        }

    }
    override fun onADReceive() {
        Log.e("libs_ad","gdt.onADReceive")
        // If the ad is no longer valid, no ad is reported.
        if (mUnifiedInterstitialAD!=null && mUnifiedInterstitialAD!!.isValid) {
            // The ad is shown before the success message, the reverse of the order used in the
            // full-screen loader's showAd.
            mUnifiedInterstitialAD?.show()
            sendLoadSuccessMsg(mUnifiedInterstitialAD)
        } else {
            sendLoadNoAdMsg()
        }

    }

    override fun onVideoCached() {
        Log.e("libs_ad","gdt.onVideoCached")
    }

    /**
     * onNoAD covers load failure; video errors in onVideoError only log and send nothing.
     */
    override fun onNoAD(adError: AdError?) {
        Log.e("libs_ad","gdt.onNoAD,code=${adError?.errorCode},msg=${adError?.errorMsg}")
        sendLoadNoAdMsg()
    }

    override fun onADOpened() {
        Log.e("libs_ad","gdt.onADOpened")
    }

    override fun onADExposure() {
        Log.e("libs_ad","gdt.onADExposure")
    }

    override fun onADClicked() {
        Log.e("libs_ad","gdt.onADClicked")
    }

    override fun onADLeftApplication() {
        Log.e("libs_ad","gdt.onADLeftApplication")
    }

    override fun onADClosed() {
        Log.e("libs_ad","gdt.onADClosed")
        sendAdCloseMsg()
    }

    override fun onRenderSuccess() {
        Log.e("libs_ad","gdt.onRenderSuccess")
    }

    override fun onRenderFail() {
        Log.e("libs_ad","gdt.onRenderFail")
    }

    override fun onVideoInit() {
        Log.e("libs_ad","gdt.onVideoInit")
    }

    override fun onVideoLoading() {
        Log.e("libs_ad","gdt.onVideoLoading")
    }

    override fun onVideoReady(videoDuration: Long) {
        Log.e("libs_ad","gdt.onVideoReady")
    }

    override fun onVideoStart() {
        Log.e("libs_ad","gdt.onVideoStart")
    }

    override fun onVideoPause() {
        Log.e("libs_ad","gdt.onVideoPause")
    }

    override fun onVideoComplete() {
        Log.e("libs_ad","gdt.onVideoComplete")
    }

    override fun onVideoError(adError: AdError?) {
        Log.e("libs_ad","gdt.onVideoError,code=${adError?.errorCode},msg=${adError?.errorMsg}")
    }

    override fun onVideoPageOpen() {
        Log.e("libs_ad","gdt.onVideoPageOpen")
    }

    override fun onVideoPageClose() {
        Log.e("libs_ad","gdt.onVideoPageClose")
    }

}
