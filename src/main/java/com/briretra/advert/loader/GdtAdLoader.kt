/*
 * Loads one unified native ad through NativeUnifiedAD for the code id and reports the first
 * result. An empty list or an onNoAD callback sends the no-ad message instead. Like the other
 * loaders, a null context returns silently.
 */
package com.briretra.advert.loader

import android.content.Context
import android.os.Handler
import android.util.Log
import com.briretra.advert.base.BaseAdLoader
import com.briretra.advert.download.DownloadConfirmHelper
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class GdtAdLoader(handler: Handler, val mAdCodeId: String) :
    BaseAdLoader(handler) {
    override fun loadNativeAd(context: Context?) {
        if (context == null) return
        val nativeAd = NativeUnifiedAD(context, mAdCodeId, object : NativeADUnifiedListener {
            override fun onADLoaded(list: List<NativeUnifiedADData?>) {
                Log.e("AdManager", "onADLoaded==")
                if (list.isNotEmpty()) {
                    val nad = list[0]
                    // A null first entry is still reported as success; the download confirm
                    // listener below is attached only when that entry is not null.
                    sendLoadSuccessMsg(nad)
                    nad?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
                } else {
                    sendLoadNoAdMsg()
                }
            }

            override fun onNoAD(error: AdError) {
                sendLoadNoAdMsg()
                Log.e(
                    "AdManager",
                    "adid=" + mAdCodeId + "，onNoAD==" + error.errorMsg
                )
            }
        })
        nativeAd.loadData(1)

    }
}
