/*
 * Shows one merchant advertisement and, for ads of type "2", drives downloading, installing or
 * launching the advertised app. setNativeAdData must run before the view is built, because
 * initView reads mAdData and isRecommend only once. A click goes through clickAd to
 * handlerDownload, which picks a listener dialog, an app launch, or a background size check whose
 * result returns to the main thread through mHandler. AppUpdateManager callbacks update the
 * ProgressButton, and the isDownloading flag is shared by those callbacks, the cancel path and the
 * button refresh in onResume.
 */
package com.briretra.advert.fragment

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.allenliu.versionchecklib.utils.AppUtils
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.briretra.advert.R
import com.briretra.advert.base.BaseAdFragment
import com.briretra.advert.download.AppUpdateManager
import com.briretra.advert.download.ProgressButton
import com.briretra.advert.entity.AdFileBean
import com.briretra.advert.entity.MerchantAdEntity
import com.briretra.advert.interfase.FeimoAdListener
import com.briretra.advert.util.ApkUtil
import com.briretra.advert.util.ImageLoader
import com.briretra.videoeditor.utils.URLUtil
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class MerchantAdFragment: BaseAdFragment() {

    /**
     * Read with null-safe calls when the layout is built; the click, close and button-refresh
     * paths stop early while it is null.
     */
    private var mAdData: MerchantAdEntity? = null

    private var isRecommend: Boolean = false

    private var mFeimoAdListener: FeimoAdListener? = null

    /**
     * Set by startDownload and by each progress callback, and cleared on success, on failure or by
     * the delayed reset in cancelDownload. While it is true, a click shows the cancel dialog
     * instead of starting a new download.
     */
    private var isDownloading: Boolean = false

    /**
     * Only stores the values, so calling it after the view exists does not change the picture,
     * title or text already shown.
     */
    fun setNativeAdData(adData: MerchantAdEntity, isRecommend: Boolean) {
        this.mAdData = adData
        this.isRecommend = isRecommend
    }

    fun setFeimoAdListener(listener: FeimoAdListener) {
        this.mFeimoAdListener = listener
    }

    override fun getCreateView(): Int = R.layout.fragment_merchant_ad

    override fun initView(view: View) {
        super.initView(view)
        initAdLayout()
    }

    private fun initAdLayout() {
        ImageLoader().loadImageNormal(mAdData?.server_pic_a, requireView().findViewById(R.id.mMerchantAdPicView))
        requireView().findViewById<TextView>(R.id.mReferralsView).visibility = if (isRecommend) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.mMerchantAdTitle).text = mAdData?.ad_title
        requireView().findViewById<TextView>(R.id.mMerchantAdContent).text = mAdData?.ad_description
        // Close notifies the base listener first, then cancels any download into this ad's APK
        // file. The path must match the one built in handlerDownload: the external files
        // directory, then ad_id plus ".apk".
        requireView().findViewById<ImageView>(R.id.mMerchantAdClose).setOnClickListener {
            mListener?.onAdClose()
            val adData = mAdData ?: return@setOnClickListener
            val saveFile = File("${activity!!.getExternalFilesDir("")!!.absolutePath}/${adData.ad_id}.apk")
            cancelDownload(saveFile)
        }
        requireView().findViewById<ConstraintLayout>(R.id.mMerchantRootLayout).setOnClickListener {
            clickAd()
        }
    }

    private fun clickAd() {
        val adData = mAdData ?: return
        // Code "11" is reported on every click before the type check, so types other than "1" and
        // "2" are counted but do nothing else.
        mFeimoAdListener?.onAdStatistics(adData.ad_id, "11")
        when (adData.ad_type) {
            "1" -> {
                mFeimoAdListener?.onOpenWebView(adData)
            }
            "2" -> {
                handlerDownload(adData)
            }
        }
    }

    /**
     * Runs on a worker thread because it opens a network connection, and it reads only the
     * server's content length to compare with the local file. Example: server 5,000,000 bytes and
     * local 5,000,000 gives result 1 (install), while local 3,000,000 gives 0. An unknown (-1) or
     * zero length leaves the result at 0. On IOException nothing is posted, so the click has no
     * visible effect.
     */
    private fun loadDownloadSize(adData: MerchantAdEntity, saveFile: File) {
        Thread {
            var file_size = 0
            var connection: HttpURLConnection? = null
            try {
                val url_download = URL(adData.download_android)
                val urlConnection = url_download.openConnection()
                connection = urlConnection as? HttpURLConnection
                urlConnection.connect()
                file_size = urlConnection.contentLength
                Log.e("lzr", "file_size = $file_size")
            } catch (e: IOException) {
                e.printStackTrace()
                return@Thread
            } finally {
                connection?.disconnect()
            }
            var download_result = 0
            if (file_size > 0) {
                download_result = if (saveFile.length() >= file_size) 1 else 0
            }
            val fileBean = AdFileBean()
            fileBean.bean = adData
            fileBean.apkFile = saveFile
            fileBean.result = download_result

            // what = 1001 must match the check in mHandler, which receives the bean on the main
            // looper.
            val message = Message.obtain()
            message.obj = fileBean
            message.what = 1001
            mHandler.sendMessage(message)

        }.start()
    }

    /**
     * The checks run in this order: a running download first, then an installed package is
     * launched, then an existing non-empty file is size-checked, and otherwise the start dialog is
     * shown. The method returns silently when the fragment is detached or the download link fails
     * URLUtil.isURL.
     */
    private fun handlerDownload(adData: MerchantAdEntity) {
        val activity = activity ?: return
        if (!URLUtil.isURL(adData.download_android)) return
        val baseDir = activity.getExternalFilesDir("")
        val saveFile = File(baseDir?.absolutePath + File.separator + adData.ad_id + ".apk")
        if(isDownloading) {
            mFeimoAdListener?.onShowCancelDialog(activity, saveFile)
        }else {
            // The package name is taken by ApkUtil from the saved APK path, so this branch depends
            // on that file.
            if (ApkUtil.isAvilible(activity, ApkUtil.getPackageName(activity, saveFile.absolutePath))) {
                ApkUtil.launchApp(activity, ApkUtil.getPackageName(activity, saveFile.absolutePath))
                mFeimoAdListener?.onAdStatistics(adData.ad_id, "16")
            } else if (saveFile.exists() && saveFile.length() > 0) {
                loadDownloadSize(adData, saveFile)
            } else {
                mFeimoAdListener?.onShowStartDownloadDialog(activity, adData, saveFile)
            }
        }
    }

    // Result of the size check: install a complete file, otherwise delete it and offer a new download
    private val mHandler = Handler(Looper.getMainLooper()) {
        // This handler also runs the delayed tasks posted by cancelDownload, downloadSuccess and
        // startInstall. Only what 1001 is handled here, and every message returns false. A failed
        // cast or a null bean or file is caught and printed.
        if (it.what == 1001) {
            val activity = activity ?: return@Handler false
            try {
                val downloadResult = it.obj as AdFileBean
                if (downloadResult.result == 1) {
                    AppUtils.installApk(activity, downloadResult.apkFile)
                    mFeimoAdListener?.onAdStatistics(downloadResult.bean!!.ad_id, "15")
                } else {
                    // The incomplete file is removed before the start dialog, so a later click
                    // skips the size check unless a new file has been written.
                    downloadResult.apkFile!!.delete()
                    mFeimoAdListener?.onShowStartDownloadDialog(
                            activity,
                            downloadResult.bean!!,
                            downloadResult.apkFile!!)
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
        false
    }

    /**
     * An empty or null title shows the progress as a percentage, e.g. 37 shows "37%". Otherwise
     * the title replaces the number while the bar still shows the progress.
     */
    private fun setProgressAndText(title: String?, progress: Int) {
        Log.e("lzr","广告，title=${title},progress=$progress")
        requireView().findViewById<ProgressButton>(R.id.mProgress).visibility = View.VISIBLE
        if (TextUtils.isEmpty(title)) {
            requireView().findViewById<ProgressButton>(R.id.mProgress)?.text = "$progress%"
        } else {
            requireView().findViewById<ProgressButton>(R.id.mProgress)?.text = title
        }
        requireView().findViewById<ProgressButton>(R.id.mProgress)?.setProgress(progress)
    }

    /**
     * Code "12" is reported and the flag set right after the request is handed to
     * AppUpdateManager. Each callback reports its own code ("13", "14", "15") and then updates the
     * button.
     */
    fun startDownload(context: Context, adData: MerchantAdEntity, apkFile: File) {
        AppUpdateManager.getInstance().startUpdate(
                context, adData.download_android, apkFile, object : AppUpdateManager.OnDownloadListener {
            override fun onDownloading(progress: Int) {
                downloading(progress)
            }
            override fun onDownloadSuccess(file: File) {
                mFeimoAdListener?.onAdStatistics(adData.ad_id, "13")
                downloadSuccess(file)
                Toast.makeText(context, "下载完成，准备安装...", Toast.LENGTH_SHORT).show()
            }
            override fun onDownloadFail() {
                mFeimoAdListener?.onAdStatistics(adData.ad_id, "14")
                downloadFail()
                Toast.makeText(context, "安装包，下载失败", Toast.LENGTH_SHORT).show()
            }

            override fun onStartInstall(apk: File) {
                mFeimoAdListener?.onAdStatistics(adData.ad_id, "15")
                startInstall(apk)
                Toast.makeText(context, "安装包开始安装", Toast.LENGTH_SHORT).show()
            }
        })
        mFeimoAdListener?.onAdStatistics(adData.ad_id, "12")
        isDownloading = true
        requireView().findViewById<ProgressButton>(R.id.mProgress).visibility = View.VISIBLE
        requireView().findViewById<ProgressButton>(R.id.mProgress)?.reset()
        setProgressAndText(null, 0)
        requireView().findViewById<ProgressButton>(R.id.mProgress)?.animate()?.alpha(0.2f)?.alpha(1f)?.start()
    }

    /**
     * The file is deleted only while a download is marked running, so a finished APK survives
     * closing the ad. The flag is cleared and the button hidden 500 ms later on the main looper,
     * using view? in case the view is gone. All AllenVersionChecker missions are cancelled.
     */
    fun cancelDownload(apkFile: File) {
        if (apkFile.exists() && isDownloading) {
            apkFile.delete()
        }
        mHandler.postDelayed({
            view?.findViewById<ProgressButton>(R.id.mProgress)?.visibility = View.GONE
            isDownloading = false
        }, 500)
        AllenVersionChecker.getInstance().cancelAllMission()
    }

    /**
     * The text colour switches at 40 percent: 39 uses color_font_007aff, and 40 and above use
     * color_white.
     */
    fun downloading(progress: Int) {
        isDownloading = true
        val activity = activity ?: return
        Log.e("lzr","下载,进度=${progress}")
        if(progress >= 40) {
            requireView().findViewById<ProgressButton>(R.id.mProgress)?.setTextColor(ContextCompat.getColor(activity, R.color.color_white))
        }else {
            requireView().findViewById<ProgressButton>(R.id.mProgress)?.setTextColor(ContextCompat.getColor(activity, R.color.color_font_007aff))
        }
        setProgressAndText(null, progress)
    }

    /**
     * The refresh is posted after the flag is cleared, so initProgressBtn can show the install
     * label.
     */
    fun downloadSuccess(file: File?) {
        Log.e("lzr","下载,成功=${file?.absoluteFile}")
        isDownloading = false
        mHandler.post {
            initProgressBtn()
        }
    }

    /**
     * For type "2" the button shows a fixed label at 100 when the package is installed, or another
     * label when only the file exists. It is hidden when neither holds and for every other ad
     * type.
     */
    private fun initProgressBtn() {
        val adData = mAdData ?: return
        val saveFile = File(activity!!.getExternalFilesDir("")!!.absolutePath + "/${adData.ad_id}.apk")
        if (adData.ad_type == "2") {
            if (ApkUtil.isAvilible(activity!!, ApkUtil.getPackageName(activity!!, saveFile.path))) {
                setProgressAndText("打开", 100)
            } else if (saveFile.exists()) {
                // While downloading the partial file already exists, so the label is skipped and
                // the progress text stays.
                if(!isDownloading)setProgressAndText("安装", 100)
            } else {
                requireView().findViewById<ProgressButton>(R.id.mProgress)?.visibility = View.GONE
            }
        } else {
            requireView().findViewById<ProgressButton>(R.id.mProgress)?.visibility = View.GONE
        }
    }

    fun downloadFail() {
        isDownloading = false
        Log.e("lzr","下载,失败")
        requireView().findViewById<ProgressButton>(R.id.mProgress).visibility = View.GONE
    }

    /**
     * The installer opens 1000 ms later only if the file exists, but the button is hidden at once
     * either way.
     */
    fun startInstall(apkFile: File) {
        Log.e("lzr","下载,开始安装")
        if (apkFile.exists()) {
            mHandler.postDelayed({
                AppUtils.installApk(activity, apkFile)
            }, 1000)
        }
        requireView().findViewById<ProgressButton>(R.id.mProgress).visibility = View.GONE
    }

    /**
     * Re-evaluates the button each time the fragment resumes, so an install finished elsewhere
     * shows the open label.
     */
    override fun onResume() {
        super.onResume()
        initProgressBtn()
    }

}
