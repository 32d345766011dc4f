/*
 * Runs three kinds of Google Mobile Ads: one banner view, an interstitial shown every few screens,
 * and a rewarded video that lets the user earn a drink. Whether an ad may appear is read from the
 * CrystalApp singleton: its ad policy gates the banner, and a subscribed session blocks both the
 * banner and the interstitial. Each ad object is created and loaded only when needed. The
 * listeners set the loaded flags or replace the ad, so the show calls only display ads that have
 * finished loading. Layouts get the banner through detachBanner, and the rewarded flow reports
 * back through a WatchAdFragment completion listener.
 */
package app.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.callback.RewardedWatchListener
import app.prefs.UserPrefs
import app.watchad.ui.WatchAdFragment
import com.dordetor.root.CrystalApp
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class AdManager(val context: Context) {
    private var adBanner: AdView? = null
    /**
     * Left public. showRewardedVideo treats an instance without a listener as one it has not set
     * up yet.
     */
    var rewardedVideoAd: RewardedVideoAd? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set only by bannerListener once a load succeeds. Nothing in this class clears it.
     */
    private var bannerLoaded: Boolean = false
    /**
     * Cleared each time a new interstitial starts loading and set by that ad's listener, so
     * showInterstitial calls show only on an ad that has finished loading.
     */
    private var interstitialLoaded: Boolean = false

    fun loadBanner(show: Boolean) {
        // A missing config counts as permission to show the banner. Otherwise the config's
        // isShowBanner decides.
        val showBanner = CrystalApp.instance!!.adPolicy?.let {
            if (it.isConfigMissing) true else it.config!!.isShowBanner
        }
        if (showBanner!!) {
            if (!CrystalApp.instance!!.userSession!!.isSubscribed() && show) {
                // adBanner is assigned nowhere else, so only the first qualifying call builds a
                // banner. Every later call stops here, whatever the outcome of that first load.
                if (!bannerLoaded && adBanner == null) {
                    adBanner = AdView(context)
                    // The banner fills the width of a RelativeLayout parent, takes its content
                    // height and is centred.
                    val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    adBanner?.adSize = AdSize.BANNER
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    adBanner?.layoutParams = params
                    adBanner?.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
                    val request = AdRequest.Builder().build()
                    adBanner?.loadAd(request)
                    adBanner?.adListener = bannerListener
                }

            }
        }
    }

    /**
     * Initialised along with the instance, so it exists before any loadBanner call attaches it.
     * Only onAdLoaded has an effect; the other overrides just call the base class.
     */
    private val bannerListener = object : AdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            super.onAdFailedToLoad(errorCode)
        }

        override fun onAdLeftApplication() {
            super.onAdLeftApplication()
        }

        override fun onAdOpened() {
            super.onAdOpened()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            // Marks the banner as ready and makes it visible in whatever layout it has been
            // attached to.
            bannerLoaded = true
            if (adBanner != null)
                adBanner!!.visibility = View.VISIBLE
        }
    }

    /**
     * Always starts a fresh request and drops any previous interstitial. The flag is reset first,
     * so showInterstitial cannot show this ad before onAdLoaded runs.
     */
    fun loadInterstitial() {
        interstitialLoaded = false
        interstitialAd = InterstitialAd(context)
        interstitialAd!!.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        val request = AdRequest.Builder().build()
        interstitialAd!!.loadAd(request)
        interstitialAd!!.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                // Once a shown ad closes, a replacement starts loading at once, so the next
                // qualifying screen can show it without waiting.
                interstitialAd = null
                loadInterstitial()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                // Dropped, so the next qualifying screen requests a new one.
                interstitialAd = null
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }

            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                interstitialLoaded = true
            }
        }
    }

    /**
     * Counts one screen view in shared preferences and shows an interstitial on each multiple of
     * adWatchScreenCount (default 4). With the default, calls 4, 8 and 12 qualify, and calls 1 to
     * 3 only increase the count.
     */
    fun showInterstitial() {
        var screenCount: Int = UserPrefs.preferences!!.getInt("screenCount", 0)
        screenCount++
        UserPrefs.editor!!.putInt("screenCount", screenCount).commit()
        // Read back after the synchronous commit, so the value is the incremented count.
        screenCount = UserPrefs.preferences!!.getInt("screenCount", 0)

        if ((screenCount % UserPrefs.preferences!!.getInt("adWatchScreenCount", 4)) == 0) {
            if (!CrystalApp.instance!!.userSession!!.isSubscribed()) {
                // With no ad on hand, this qualifying screen only starts a load. The ad can first
                // appear at the next multiple, for example at call 8 instead of call 4.
                if (interstitialAd == null) {
                    loadInterstitial()
                } else {
                    // If the ad is still loading, this qualifying screen is skipped and is not
                    // retried later.
                    if (interstitialLoaded)
                        interstitialAd!!.show()
                }
            }
        }
    }

    /**
     * A call whose ad has no listener yet (the first, as the ad preloaded at start has none) creates
     * and loads the ad with this listener, and onRewardedVideoAdLoaded shows it. Later calls
     * show it if loaded, or else discard it and start over.
     */
    fun showRewardedVideo(rewardedWatchListener: RewardedWatchListener) {
        if (rewardedVideoAd?.rewardedVideoAdListener == null) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
            rewardedVideoAd!!.loadAd("YOUR_REWARDED_AD_UNIT_ID", AdRequest.Builder().build())
            // The listener captures this call's rewardedWatchListener. The else branch below
            // reuses the ad without replacing the listener.
            rewardedVideoAd!!.rewardedVideoAdListener = object : RewardedVideoAdListener {
                override fun onRewardedVideoAdOpened() {

                }

                override fun onRewardedVideoAdLoaded() {
                    // Shows the ad as soon as it loads, so the first tap plays the video without
                    // needing a second tap.
                    rewardedVideoAd!!.show()
                }

                override fun onRewardedVideoAdClosed() {
                    rewardedVideoAd!!.destroy(context)
                    // The listener must be a WatchAdFragment.WatchAdCompleteListener, or this cast
                    // throws. Popping the back stack closes the watch-ad screen.
                    val fragment = (rewardedWatchListener as WatchAdFragment.WatchAdCompleteListener).fragment
                    fragment.fragmentManager?.popBackStack()
                }

                override fun onRewarded(rewardItem: RewardItem?) {

                }

                override fun onRewardedVideoStarted() {

                }

                override fun onRewardedVideoAdLeftApplication() {

                }

                override fun onRewardedVideoCompleted() {
                    // The drink is saved when the video completes; onRewarded is left empty.
                    rewardedVideoAd!!.destroy(context)
                    rewardedWatchListener.saveDrink()
                }

                override fun onRewardedVideoAdFailedToLoad(i: Int) {
                    // A failed load closes the screen in the same way as closing the ad, and no
                    // drink is saved.
                    rewardedVideoAd!!.destroy(context)
                    val fragment = (rewardedWatchListener as WatchAdFragment.WatchAdCompleteListener).fragment
                    fragment.fragmentManager?.popBackStack()
                }

            }
        } else {
            if (rewardedVideoAd!!.isLoaded)
                rewardedVideoAd!!.show()
            else {
                // Clearing the ad sends the recursive call into the creation branch, so the
                // recursion goes only one level deep.
                rewardedVideoAd = null
                showRewardedVideo(rewardedWatchListener)
            }
        }
    }

    /**
     * Removes the banner from its current parent so the caller can add it to another layout.
     * Returns null until loadBanner has built a banner.
     */
    fun detachBanner(): View? {
        if (adBanner != null && adBanner!!.parent != null) {
            (adBanner!!.parent as ViewGroup).removeView(adBanner)
        }
        return adBanner
    }
}
