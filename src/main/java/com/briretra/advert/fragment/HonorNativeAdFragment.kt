/*
 * Shows a PictureTextExpressAd express view in one of two containers, chosen by whether the ad
 * reports an app version. setNativeAdData stores the ad, and loadData builds the layout from it.
 * The ad listener reports both onAdClosed and a failed impression to mListener as a close, while
 * its other events are only logged. The close icon is wired even when no ad was set, and onDestroy
 * releases the ad before the base cleanup.
 */
package com.briretra.advert.fragment

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.base.callback.AdListener
import com.briretra.advert.R
import com.briretra.advert.base.BaseAdFragment

class HonorNativeAdFragment : BaseAdFragment() {

    private var mAdData: PictureTextExpressAd? = null

    fun setNativeAdData(adData: PictureTextExpressAd) {
        this.mAdData = adData
    }

    override fun loadData() {
        super.loadData()
        initAdLayout()
    }

    private fun initAdLayout() {
        // With no ad set, everything ad-specific is skipped and only the close icon below gets a
        // listener.
        mAdData?.let { data ->
            data.setAdListener(object : AdListener() {
                override fun onAdClosed() {
                    Log.e("libs_ad", "dev-honor.onAdClosed")
                    mListener?.onAdClose()
                }

                override fun onAdSkip(p0: Int) {
                    Log.e("libs_ad", "dev-honor.onAdClosed")
                }

                override fun onAdClicked() {
                    Log.e("libs_ad", "dev-honor.onAdClicked")
                }

                override fun onAdImpression() {
                    Log.e("libs_ad", "dev-honor.onAdImpression")
                }

                override fun onAdImpressionFailed(code: Int, errorMsg: String?) {
                    Log.e("libs_ad", "dev-honor.onAdImpressionFailed,code=$code,errorMsg=$errorMsg")
                    // A failed impression is reported to mListener as a close, the same as
                    // onAdClosed.
                    mListener?.onAdClose()
                }

                override fun onMiniAppStarted() {
                    Log.e("libs_ad", "dev-honor.onMiniAppStarted")
                }

            })
            // A null or empty appVersion selects mAdUrlContainer; any non-empty value selects
            // mAdContainer. For example, a null appVersion shows mAdUrlContainer and hides
            // mAdContainer. In both branches the chosen container is cleared before expressAdView
            // is added, so it holds a single view.
            if (data.appVersion == null || data.appVersion!!.isEmpty()) {
                requireView().findViewById<FrameLayout>(R.id.mAdUrlContainer).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.mAdContainer).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.mAdUrlContainer).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.mAdUrlContainer).addView(data.expressAdView)
            } else {
                requireView().findViewById<FrameLayout>(R.id.mAdUrlContainer).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.mAdContainer).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.mAdContainer).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.mAdContainer).addView(data.expressAdView)
            }
        }

        requireView().findViewById<ImageView>(R.id.mAdClose).setOnClickListener {
            mListener?.onAdClose()
        }
    }

    override fun onDestroy() {
        mAdData?.release()
        super.onDestroy()
    }

    override fun getCreateView(): Int = R.layout.fragment_native_ad_honor
}
