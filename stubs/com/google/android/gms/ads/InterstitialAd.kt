// Stand-in for Google Mobile Ads (play-services-ads): a full-screen interstitial. loadAd reports
// "loaded"; show() counts the showing, then reports opened and, right after, closed (the user
// dismisses it at once). All callbacks are posted to the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var loaded = false
    private val main = Handler(Looper.getMainLooper())

    /**
     * Loads with no ad unit id set, where Google Mobile Ads throws IllegalStateException.
     */
    fun loadAd(request: AdRequest) {
        // Posted, so a listener set right after loadAd still hears it.
        main.post {
            loaded = true
            adListener?.onAdLoaded()
        }
    }

    /** Does nothing unless loaded; a shown ad is used up. */
    fun show() {
        if (!loaded) return
        loaded = false
        shownCount++
        main.post { adListener?.onAdOpened() }
        main.post { adListener?.onAdClosed() }
    }

    companion object {
        /** Test-only: how many interstitials have been shown in this process. */
        @JvmStatic
        var shownCount: Int = 0
    }
}
