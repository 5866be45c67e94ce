/*
 * Displays a TTNativeExpressAd express ad in a fragment. setNativeAdData stores the ad and a
 * recommend flag, and loadData then runs initAdLayout. initAdLayout sets whether the referral
 * label shows, attaches an interaction listener and calls render. The rendered view is placed in
 * the container only once rendering succeeds. Both a dislike choice and the close icon report
 * closing through the inherited mListener, and onDestroy destroys the ad.
 */
package com.briretra.advert.fragment

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.briretra.advert.R
import com.briretra.advert.base.BaseAdFragment

class CsjNativeAdFragment : BaseAdFragment() {

    private var isRecommend = false

    private var mAdData: TTNativeExpressAd? = null

    /**
     * Must be called before loadData, because initAdLayout reads both fields; if it never is,
     * mAdData stays null and every safe-called ad step is skipped.
     */
    fun setNativeAdData(adData: TTNativeExpressAd,isRecommend: Boolean) {
        this.mAdData = adData
        this.isRecommend = isRecommend
    }

    override fun loadData() {
        super.loadData()
        initAdLayout()
    }

    private fun initAdLayout() {
        val mContext = activity
        // Returns before touching the view or the SDK when no activity is attached, since the
        // dislike callback below needs the activity as its context.
        if(mContext==null) return
        requireView().findViewById<TextView>(R.id.mReferralsView).visibility = if (isRecommend) View.VISIBLE else View.GONE

        // The listener is attached before render() is called, so the render result callbacks reach
        // it.
        mAdData?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                Log.e("AD_DEMO","csj.onAdClicked")
            }

            override fun onAdShow(view: View, type: Int) {
                Log.e("AD_DEMO","csj.onAdShow")
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("AD_DEMO","csj.onRenderFail:${msg},code=${code}")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                Log.e("AD_DEMO","csj.onRenderSuccess====")
                // Clearing the container first means a repeated render success leaves one ad view
                // in it instead of stacking them.
                requireView().findViewById<FrameLayout>(R.id.mAdContainer).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.mAdContainer).addView(view)
            }

        })
        mAdData?.render()
        mAdData?.setDislikeCallback(mContext, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                Log.e("AD_DEMO","csj.onSelected====position=$position,value=$value,enforce=$enforce")
                // Any dislike selection counts as a close request; cancel and show do nothing.
                mListener?.onAdClose()
            }

            override fun onCancel() {
            }

            override fun onShow() {
            }

        })
        requireView().findViewById<ImageView>(R.id.mAdClose).setOnClickListener {
            mListener?.onAdClose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdData?.destroy()
    }

    override fun getCreateView(): Int = R.layout.fragment_native_ad_csj
}
