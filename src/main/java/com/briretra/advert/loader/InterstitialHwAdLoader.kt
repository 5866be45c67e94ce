/*
 * Loads a Huawei HMS interstitial ad for the ad ID given at construction, and shows it in the same
 * step once it is loaded. loadNativeAd creates the ad, starts the load and attaches a listener
 * that turns SDK events into BaseAdLoader messages. Failure means no ad, and closing is reported
 * as closed. A loaded ad is shown and reported as a success only when the context is an Activity.
 */
package com.briretra.advert.loader

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log

import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd
import com.briretra.advert.base.BaseAdLoader

class InterstitialHwAdLoader(handler: Handler, private val mAdCodeId: String) : BaseAdLoader(handler) {

    override fun loadNativeAd(context: Context?) {
        // A null context ends the call without sending any message.
        if (context == null) return
        val interstitialAd = InterstitialAd(context)
        interstitialAd.adId = mAdCodeId
        interstitialAd.loadAd(AdParam.Builder().build())
        interstitialAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                Log.e("libs_ad", "csj.onAdClosed")
                sendAdCloseMsg()
            }

            override fun onAdFailed(errorCode: Int) {
                super.onAdFailed(errorCode)
                Log.e("libs_ad", "csj.onAdFailed,code=$errorCode")
                sendLoadNoAdMsg()
            }

            override fun onAdLeave() {
                super.onAdLeave()
                Log.e("libs_ad", "csj.onAdLeave")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                Log.e("libs_ad", "csj.onAdOpened")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.e("libs_ad", "csj.onAdLoaded")
                // Both checks must pass to show the ad. If the ad is not ready or the context is
                // not an Activity, control falls through to the no-ad message below.
                if (interstitialAd.isLoaded) {
                    if(context is Activity) {
                        interstitialAd.show(context)
                        sendLoadSuccessMsg(interstitialAd)
                        return
                    }
                }
                sendLoadNoAdMsg()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                Log.e("libs_ad", "csj.onAdClicked")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Log.e("libs_ad", "csj.onAdImpression")
            }
        })
    }
}
