/*
 * Displays a NativeUnifiedADData ad by filling its own layout. setNativeAdData stores the ad and a
 * recommend flag, and loadData then builds the layout from them. initAdLayout fills the title,
 * description and picture from the ad, and binds the ad to the NativeAdContainer root with one
 * clickable child. It then branches on adPatternType to show either a MediaView bound to video
 * playback or the static picture. Ad and video events are only logged. Closing goes from the close
 * icon to mListener, and onDestroy destroys the ad before the base cleanup runs.
 */
package com.briretra.advert.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.briretra.advert.R
import com.briretra.advert.base.BaseAdFragment
import com.briretra.advert.util.ImageLoader
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

class GdtNativeAdFragment : BaseAdFragment(){

    private var isRecommend = false

    private var mAdData: NativeUnifiedADData? = null

    /**
     * Must be called before loadData; if it is not, mAdData stays null and only the label, logo,
     * picture visibility and close icon are set up.
     */
    fun setNativeAdData(adData: NativeUnifiedADData,isRecommend: Boolean) {
        this.mAdData = adData
        this.isRecommend = isRecommend
    }

    override fun loadData() {
        super.loadData()
        initAdLayout()
    }

    private fun initAdLayout() {
        val mContext = activity
        // Returns before any view work when the fragment has no activity, since bindAdToView needs
        // it as its context.
        if(mContext==null) return
        requireView().findViewById<TextView>(R.id.mReferralsView).visibility = if (isRecommend) View.VISIBLE else View.GONE

        val imageLoader = ImageLoader()
        // The picture is requested even for video ads; the branch below only hides mAdPicView in
        // that case.
        imageLoader.loadImageNormal(mAdData?.imgUrl, requireView().findViewById(R.id.mAdPicView))

        requireView().findViewById<TextView>(R.id.mAdTitle).text = mAdData?.title
        requireView().findViewById<TextView>(R.id.mAdContent).text = mAdData?.desc
        // The logo view is hidden for every ad.
        requireView().findViewById<ImageView>(R.id.mAdLogo).visibility = View.GONE


        // Only mChildLayout is registered as a clickable view for the ad.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(requireView().findViewById<RelativeLayout>(R.id.mChildLayout))
        // Binding to the root container happens before bindMediaView in the video branch below.
        mAdData?.bindAdToView(mContext,
                /*
                               注意：必须使用 NativeAdContainer 作为广告容器
                */
            requireView().findViewById<NativeAdContainer>(R.id.mRootContainer),
                null,
            clickableViews)

        // A value of 2 shows the MediaView and hides the picture. Any other value shows the
        // picture, and so does a null mAdData, because null == 2 is false.
        if (mAdData?.adPatternType == 2) { // 视频素材
            requireView().findViewById<MediaView>(R.id.mMediaView).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.mAdPicView).visibility = View.GONE

            // Video autoplays muted, and every media callback below only logs.
            mAdData?.bindMediaView(requireView().findViewById(R.id.mMediaView),
                VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(0).build(),
                object : NativeADMediaListener {
                    override fun onVideoInit() {
                        Log.d(TAG, "onVideoInit: ")
                    }

                    override fun onVideoLoading() {
                        Log.d(TAG, "onVideoLoading: ")
                    }

                    override fun onVideoReady() {
                        Log.d(TAG, "onVideoReady: ")
                    }

                    override fun onVideoLoaded(videoDuration: Int) {
                        Log.d(TAG, "onVideoLoaded: ")
                    }

                    override fun onVideoStart() {
                        Log.e("AD_DEMO", "onVideoStart:")
                    }

                    override fun onVideoPause() {
                        Log.e("AD_DEMO", "onVideoPause:")
                    }

                    override fun onVideoResume() {
                        Log.e("AD_DEMO", "onVideoResume:")
                    }

                    override fun onVideoCompleted() {
                        Log.e("AD_DEMO", "onVideoCompleted:")
                    }

                    override fun onVideoError(error: AdError) {
                        Log.e("AD_DEMO", "onVideoError:")
                    }

                    override fun onVideoStop() {
                        Log.e("AD_DEMO", "onVideoStop")
                    }

                    override fun onVideoClicked() {
                        Log.e("AD_DEMO", "onVideoClicked")
                    }
                })
        } else { // 图片素材
            requireView().findViewById<MediaView>(R.id.mMediaView).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.mAdPicView).visibility = View.VISIBLE

        }

        // Exposure, click, error and status changes are logged only; none of them change the UI or
        // notify mListener.
        mAdData?.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                Log.e("AD_DEMO", "广告曝光")
            }

            override fun onADClicked() {
                Log.e("AD_DEMO", "广告被点击")
            }

            override fun onADError(error: AdError) {
                Log.e("AD_DEMO", "错误回调 error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg())
            }

            override fun onADStatusChanged() {
                Log.e("AD_DEMO", "广告状态变化")
            }

        })
        requireView().findViewById<ImageView>(R.id.mAdClose).setOnClickListener {
            mListener?.onAdClose()
        }
    }

    override fun onDestroy() {
        // The ad is destroyed before super.onDestroy runs.
        mAdData?.destroy()
        Log.e("AD_DEMO", "销毁。。")
        super.onDestroy()
    }

    override fun getCreateView(): Int = R.layout.fragment_native_ad_gdt
}
