/*
 * Loaders subclass this, implement loadNativeAd, and report outcomes as Message objects posted to
 * the Handler passed at construction, using the AdConstants codes as the what value. A Handler
 * sees MSG_AD_LOADED with the data in obj, MSG_NO_AD, or MSG_AD_CLOSE.
 */
package com.briretra.advert.base

import android.content.Context
import android.os.Handler
import android.os.Message
import com.briretra.advert.commen.AdConstants

abstract class BaseAdLoader {
    var mHandler: Handler

    constructor(mHandler: Handler) {
        this.mHandler = mHandler
    }


    /**
     * 加载原生广告
     */
    abstract fun loadNativeAd(context: Context?)

    protected fun sendLoadSuccessMsg(data: Any?) {
        // Null data is sent as MSG_NO_AD, so a MSG_AD_LOADED message never carries a null obj.
        if (data == null) {
            sendLoadNoAdMsg()
            return
        }
        val msg = Message.obtain()
        msg.what = AdConstants.MSG_AD_LOADED
        msg.obj = data
        mHandler.sendMessage(msg)
    }

    protected fun sendAdCloseMsg() {
        mHandler.sendMessage(Message.obtain().apply {
            what = AdConstants.MSG_AD_CLOSE
        })
    }

    protected fun sendLoadNoAdMsg() {
        mHandler.sendMessage(Message.obtain().apply {
            what = AdConstants.MSG_NO_AD
        })
    }


}
