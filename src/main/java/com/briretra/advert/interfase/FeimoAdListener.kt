/*
 * Host callbacks for ad actions: opening a web view, showing cancel or start-download dialogs for
 * an APK file, and recording statistics by ad id and type.
 */
package com.briretra.advert.interfase

import android.content.Context
import com.briretra.advert.entity.MerchantAdEntity
import java.io.File

interface FeimoAdListener {
    /**
     * 打开web
     */
    fun onOpenWebView(adData: MerchantAdEntity)
    fun onShowCancelDialog(context: Context, apkFile: File)
    fun onShowStartDownloadDialog(context: Context, adData: MerchantAdEntity, apkFile: File)
    /**
     * 点击或展现统计
     */
    fun onAdStatistics(adId: String, type: String)
}
