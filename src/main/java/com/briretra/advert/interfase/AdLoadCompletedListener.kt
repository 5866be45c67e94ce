/*
 * Callback contract a caller implements to learn whether an ad fragment loaded.
 */
package com.briretra.advert.interfase

import com.briretra.advert.base.BaseAdFragment

/**
 * 获取广告的完成回调
 */
interface AdLoadCompletedListener {
    fun onAdLoadSuccess(fragment: BaseAdFragment?)

    /**
     * 未获取到广告
     */
    fun onAdLoadFail()
}
