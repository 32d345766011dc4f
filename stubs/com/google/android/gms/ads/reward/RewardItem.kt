// Stand-in for Google Mobile Ads (play-services-ads): the reward a watched video grants. The app
// reads nothing from it, so it carries nothing.
package com.google.android.gms.ads.reward

class RewardItem
