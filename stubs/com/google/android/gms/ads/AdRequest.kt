// Stand-in for Google Mobile Ads (play-services-ads): an ad request. It carries nothing here;
// the stand-in ads load without any network request.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
