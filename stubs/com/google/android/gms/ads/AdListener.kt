// Stand-in for Google Mobile Ads (play-services-ads): callbacks of a banner or interstitial ad.
// Every callback does nothing unless overridden.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdClosed() {}

    open fun onAdFailedToLoad(errorCode: Int) {}

    open fun onAdLeftApplication() {}

    open fun onAdOpened() {}

    open fun onAdLoaded() {}

    open fun onAdClicked() {}

    open fun onAdImpression() {}
}
