// Stand-in for Google Mobile Ads (play-services-ads): banner sizes. Only the standard banner
// size is used by the app; the placeholder AdView does not size itself from it.
package com.google.android.gms.ads

class AdSize private constructor() {
    companion object {
        @JvmField
        val BANNER: AdSize = AdSize()
    }
}
