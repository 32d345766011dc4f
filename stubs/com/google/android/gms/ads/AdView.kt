// Stand-in for Google Mobile Ads (play-services-ads): a banner view. It shows a plain "Ad"
// placeholder text, and loadAd reports "loaded" to the listener, posted to the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    init {
        addView(TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Loads with no size or ad unit id set, where Google Mobile Ads throws IllegalStateException.
     */
    fun loadAd(request: AdRequest) {
        // Posted, so a listener set right after loadAd still hears it.
        Handler(Looper.getMainLooper()).post { adListener?.onAdLoaded() }
    }
}
