// Stand-in for Google Mobile Ads (play-services-ads): SDK entry point. initialize does nothing;
// each getRewardedVideoAdInstance call hands out a fresh local rewarded video ad.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.reward.RewardedVideoAd

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}

    @JvmStatic
    fun getRewardedVideoAdInstance(context: Context): RewardedVideoAd = RewardedVideoAd()
}
