/*
 * Load callback that also receives the raw ad data object, untyped.
 */
package com.briretra.advert.interfase

interface ListAdCompletedListener : AdLoadCompletedListener {
    fun onAdData(adData: Any?)
}
