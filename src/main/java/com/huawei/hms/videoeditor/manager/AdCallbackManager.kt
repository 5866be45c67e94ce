/*
 * Holds one process-wide AdCallbackManager through which the host app supplies an IAdCallback that
 * builds IAdManager objects. adCallback returns null until setIAdCallback has been called, so the
 * host must register its callback before any reader needs it. The companion exposes the singleton
 * and Int constants 1001 to 1006, each named for an entry point.
 */
package com.huawei.hms.videoeditor.manager

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.briretra.advert.interfase.IAdManager

/**
 *
 * 广告回调管理类(管理使用组件中的回调，由使用方实现)
 */
class AdCallbackManager private constructor() {
    interface IAdCallback {
        fun createAdManager(
            context: Context,
            manager: FragmentManager,
            adContainer: ViewGroup,
            type: Int
        ): IAdManager
    }

    /**
     * Kotlin initialises this object on first access, so the single instance is created the first
     * time the instance getter is read.
     */
    private object CallbackHelper {
        val INSTANCE: AdCallbackManager = AdCallbackManager()
    }

    private var mAdCallback: IAdCallback? = null

    val adCallback: IAdCallback?
        get() = mAdCallback

    /**
     * Overwrites any earlier callback, so the last registration wins.
     */
    fun setIAdCallback(iAdCallback: IAdCallback) {
        mAdCallback = iAdCallback
    }

    companion object {
//  途径类型
/*
 * 1、文字转视频 入口
 * 2、智能拼图导出页 入口
 * 3、一键成片 入口
 * 4、剪同款页 入口
 * 5、拆条页 入口
 * 6、智能配音 入口
 */
/**
 * 文字转视频 入口
 */
        const val AD_TYPE_TEXT_VIDEO: Int = 1001

        /**
         * 智能拼图导出页 入口
         */
        const val AD_TYPE_AE_LIST: Int = 1002

        /**
         * 一键成片 入口
         */
        const val AD_TYPE_ONCE_EXPORT: Int = 1003

        /**
         * 剪同款页 入口
         */
        const val AD_TYPE_CUT_SAME_EXPORT: Int = 1004

        /**
         * 拆条页 入口
         */
        const val AD_TYPE_SPLIT_EXPORT: Int = 1005

        /**
         * 智能配音 入口
         */
        const val AD_TYPE_AUDIO_EXPORT: Int = 1006

        /**
         * Lets Java callers write AdCallbackManager.getInstance() instead of going through
         * Companion.
         */
        @JvmStatic
        val instance: AdCallbackManager
            get() = CallbackHelper.INSTANCE
    }
}
