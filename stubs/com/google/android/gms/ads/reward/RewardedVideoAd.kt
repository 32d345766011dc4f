// Stand-in for Google Mobile Ads (play-services-ads): a rewarded video ad. loadAd reports
// "loaded"; show() plays the video to its end: opened, started, rewarded, completed, then
// closed a second later. All callbacks are posted to the main looper and go to the listener set
// at that time.
package com.google.android.gms.ads.reward

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest

class RewardedVideoAd internal constructor() {
    var rewardedVideoAdListener: RewardedVideoAdListener? = null
    var isLoaded: Boolean = false
        private set
    private val main = Handler(Looper.getMainLooper())

    /**
     * adUnitId is ignored and the load never fails, where Google Mobile Ads fetches from that unit
     * and may call onRewardedVideoAdFailedToLoad.
     */
    fun loadAd(adUnitId: String, request: AdRequest) {
        // Posted, so a listener set right after loadAd still hears it.
        main.post {
            isLoaded = true
            rewardedVideoAdListener?.onRewardedVideoAdLoaded()
        }
    }

    /** Does nothing unless loaded; a shown ad is used up. */
    fun show() {
        if (!isLoaded) return
        isLoaded = false
        main.post { rewardedVideoAdListener?.onRewardedVideoAdOpened() }
        main.post { rewardedVideoAdListener?.onRewardedVideoStarted() }
        main.post { rewardedVideoAdListener?.onRewarded(RewardItem()) }
        main.post { rewardedVideoAdListener?.onRewardedVideoCompleted() }
        // The viewer closes the finished video a moment later.
        main.postDelayed({ rewardedVideoAdListener?.onRewardedVideoAdClosed() }, 1000)
    }

    /** Drops a loaded ad; a video already playing still runs to its end. */
    fun destroy(context: Context) {
        isLoaded = false
    }
}
