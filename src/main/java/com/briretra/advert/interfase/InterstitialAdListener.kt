/*
 * Load callback that also reports when a shown interstitial is closed.
 */
package com.briretra.advert.interfase

interface InterstitialAdListener : AdLoadCompletedListener {
    fun onAdClose()
}
