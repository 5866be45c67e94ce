/*
 * Loads an interstitial ad through the Honor ad SDK for the slot ID given at construction, and
 * shows it as soon as it arrives. loadNativeAd builds a slot and a loader. The loader's listener
 * reports back through the BaseAdLoader send methods. A failure or a missing ad is reported as no
 * ad. A loaded ad goes to showInterstitialAd and is then reported as a success. showInterstitialAd
 * attaches the display listener before calling show. Close and impression-failure events reach the
 * base class, and the other events are only logged.
 */
package com.briretra.advert.loader

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd
import com.hihonor.adsdk.base.callback.AdListener
import com.hihonor.adsdk.interstitial.InterstitialAdLoad
import com.briretra.advert.base.BaseAdLoader

class InterstitialHonorAdLoader(handler: Handler, private val mAdCodeId: String) : BaseAdLoader(handler) {

    override fun loadNativeAd(context: Context?) {
        // Without a context nothing is loaded and no message is sent, so the caller hears nothing
        // back.
        if (context == null) return
        val mAdSlot = AdSlot.Builder().setSlotId(mAdCodeId).build()
        val interstitialAdLoad: InterstitialAdLoad =
            InterstitialAdLoad.Builder().setAdSlot(mAdSlot).setInterstitialAdLoadListener(object :
                InterstitialAdLoadListener {
                override fun onFailed(code: String?, errorMsg: String?) {
                    Log.e("libs_ad", "lzr-honor.adTypeId=$mAdCodeId,onAdFailed=========code=$code,errorMsg=$errorMsg")
                    sendLoadNoAdMsg()

                }

                override fun onAdLoaded(interstitialExpressAd: InterstitialExpressAd?) {
                    Log.e("libs_ad", "lzr-honor.onAdLoaded")
                    interstitialExpressAd?.apply {
                        // Showing needs an Activity. Any other Context is reported as no ad, and
                        // the non-local return leaves onAdLoaded before the success message can be
                        // sent.
                        val activity = context as? Activity ?: run { sendLoadNoAdMsg(); return }
                        showInterstitialAd(activity, this)
                        sendLoadSuccessMsg(this)
                    } ?: sendLoadNoAdMsg()

                }

            }).build()
        interstitialAdLoad.loadAd()
    }

    private fun showInterstitialAd(activity: Activity, interstitialExpressAd: InterstitialExpressAd) {
        // The listener is attached before show so that events raised once display begins reach it.
        interstitialExpressAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                Log.e("libs_ad", "lzr-honor.onAdClosed")
                sendAdCloseMsg()
            }

            override fun onAdSkip(type: Int) {
                super.onAdSkip(type)
                Log.e("libs_ad", "lzr-honor.onAdSkip")
            }

            override fun onAdClicked() {
                super.onAdClicked()
                Log.e("libs_ad", "lzr-honor.onAdClicked")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Log.e("libs_ad", "lzr-honor.onAdImpression")
            }

            override fun onAdImpressionFailed(code: Int, errorMsg: String?) {
                Log.e("libs_ad", "lzr-honor.onAdImpressionFailed,code=$code,errorMsg=$errorMsg")
                // An impression failure after a successful load is also reported as no ad.
                sendLoadNoAdMsg()
            }

            override fun onMiniAppStarted() {
                super.onMiniAppStarted()
                Log.e("libs_ad", "lzr-honor.onMiniAppStarted")
            }

        })
        interstitialExpressAd.show(activity)
    }
}
