/*
 * Loads a picture-text express ad for the slot id through PictureTextAdLoad and forwards the first
 * loaded ad through the base success message. A failure callback, a null list or an empty list all
 * end in the no-ad message. A null context returns with no message at all.
 */
package com.briretra.advert.loader

import android.content.Context
import android.os.Handler
import android.util.Log
import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad
import com.briretra.advert.base.BaseAdLoader

/**
 * 荣耀广告加载器
 */
class HonorAdLoader(handler: Handler, val mAdCodeId: String) :
    BaseAdLoader(handler) {

    override fun loadNativeAd(context: Context?) {
        if (context == null) {
            return
        }
        val adSlot = AdSlot.Builder()
            .setSlotId(mAdCodeId)
            .build()
        // The listener is fixed into the loader at build time, and nothing is requested until
        // loadAd() runs below.
        val pictureTextAdLoad: PictureTextAdLoad = PictureTextAdLoad.Builder().setAdSlot(adSlot)
            .setPictureTextAdLoadListener(object : PictureTextAdLoadListener {
                override fun onFailed(code: String?, errorMsg: String?) {
                    Log.e("libs_ad","lzr-honor.adTypeId=$mAdCodeId,onAdFailed=========code=$code,errorMsg=$errorMsg")
                    sendLoadNoAdMsg()
                }

                override fun onAdLoaded(adList: List<PictureTextExpressAd>?) {
                    Log.e("libs_ad","lzr-honor.onAdLoaded")
                    if (adList != null && adList.size>0) {
                        sendLoadSuccessMsg(adList[0])
                    }else{
                        sendLoadNoAdMsg()
                    }
                }
            }).build()
        pictureTextAdLoad.loadAd()

    }
}
