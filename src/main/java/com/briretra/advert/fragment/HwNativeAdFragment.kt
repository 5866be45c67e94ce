/*
 * Renders a NativeAd into a NativeView layout. The media, title, ad source and call-to-action
 * child views are first assigned to the NativeView, then filled from the ad, and the ad itself is
 * attached with setNativeAd. For creative types 103 and 106 the code tries to register an
 * AppDownloadButton; on success that button is shown in place of the call-to-action text.
 * setNativeAdData must run before loadData. Closing goes from the close icon to mListener, and
 * onDestroy destroys the ad.
 */
package com.briretra.advert.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.huawei.hms.ads.AppDownloadButton
import com.huawei.hms.ads.nativead.MediaView
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeView
import com.briretra.advert.R
import com.briretra.advert.base.BaseAdFragment

class HwNativeAdFragment : BaseAdFragment() {

    private var mAdData: NativeAd? = null

    fun setNativeAdData(adData: NativeAd) {
        this.mAdData = adData
    }

    override fun loadData() {
        super.loadData()
        initAdLayout()
    }

    private fun initAdLayout() {
        // The child views must be assigned to the NativeView first, because the lines below read
        // them back through its properties and cast them.
        requireView().findViewById<NativeView>(R.id.mHwAdLayout)
            .mediaView = requireView().findViewById<MediaView>(R.id.mAdPicHw)
        requireView().findViewById<NativeView>(R.id.mHwAdLayout)
            .titleView = requireView().findViewById<TextView>(R.id.mAdTitleHw)
        requireView().findViewById<NativeView>(R.id.mHwAdLayout)
            .adSourceView = requireView().findViewById<TextView>(R.id.mAdIntroHw)
        requireView().findViewById<NativeView>(R.id.mHwAdLayout)
            .callToActionView = requireView().findViewById<TextView>(R.id.mAdCallAction)

        (requireView().findViewById<NativeView>(R.id.mHwAdLayout).titleView as TextView).text =
            mAdData?.getTitle()

        (requireView().findViewById<NativeView>(R.id.mHwAdLayout).adSourceView as TextView)
            .text = mAdData?.getAdSource()

        (requireView().findViewById<NativeView>(R.id.mHwAdLayout)
            .mediaView as MediaView).setMediaContent(mAdData?.getMediaContent())

        (requireView().findViewById<NativeView>(R.id.mHwAdLayout).callToActionView as TextView).text =
            mAdData?.getCallToAction() ?: null

        // The ad is attached only after every asset view is assigned and filled.
        requireView().findViewById<NativeView>(R.id.mHwAdLayout).setNativeAd(mAdData)

        // If mAdData is null, both comparisons are false and the plain call-to-action path in the
        // else branch is taken.
        if (mAdData?.creativeType == 103 || mAdData?.creativeType == 106
        ) { // 应用类广告

            // register reports whether the download button was accepted. On true, the button is
            // shown, refreshAppStatus updates its state and the call-to-action view is hidden. On
            // false, the call-to-action view stays visible instead.
            if (requireView().findViewById<NativeView>(R.id.mHwAdLayout).register(requireView().findViewById(
                    R.id.mAdDownloadView) as AppDownloadButton?)
            ) {
                requireView().findViewById<AppDownloadButton>(R.id.mAdDownloadView).visibility = View.VISIBLE
                requireView().findViewById<AppDownloadButton>(R.id.mAdDownloadView).refreshAppStatus()
                requireView().findViewById<NativeView>(R.id.mHwAdLayout).callToActionView.visibility = View.GONE
            } else {
                requireView().findViewById<AppDownloadButton>(R.id.mAdDownloadView).visibility = View.GONE
                requireView().findViewById<NativeView>(R.id.mHwAdLayout).callToActionView.visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<AppDownloadButton>(R.id.mAdDownloadView).visibility = View.GONE
            requireView().findViewById<NativeView>(R.id.mHwAdLayout).callToActionView.visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.mAdCloseHw).setOnClickListener {
            mListener?.onAdClose()
        }
    }

    override fun onDestroy() {
        // The ad is destroyed before super.onDestroy runs.
        mAdData?.destroy()
        super.onDestroy()
    }

    override fun getCreateView(): Int = R.layout.fragment_native_ad_hw
}
