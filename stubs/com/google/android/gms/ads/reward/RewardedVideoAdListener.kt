// Stand-in for Google Mobile Ads (play-services-ads): callbacks of a rewarded video ad.
package com.google.android.gms.ads.reward

interface RewardedVideoAdListener {
    fun onRewardedVideoAdLoaded()

    fun onRewardedVideoAdOpened()

    fun onRewardedVideoStarted()

    fun onRewardedVideoAdClosed()

    fun onRewarded(rewardItem: RewardItem?)

    fun onRewardedVideoAdLeftApplication()

    fun onRewardedVideoAdFailedToLoad(errorCode: Int)

    fun onRewardedVideoCompleted()
}
