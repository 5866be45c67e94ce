/*
 * Gives ad fragments one optional close listener, stored through setAdCloseListener.
 */
package com.briretra.advert.base

abstract class BaseAdFragment : AdBaseFragment() {

    var mListener: AdCloseListener? = null


    fun setAdCloseListener(listener: AdCloseListener) {
        this.mListener = listener
    }


    public interface AdCloseListener {

        fun onAdClose()
    }
}
