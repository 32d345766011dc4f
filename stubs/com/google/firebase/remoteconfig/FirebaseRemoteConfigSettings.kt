// Stand-in for Firebase Remote Config's settings: built and accepted like the real ones, but the
// stand-in's fetches read a local document, so the minimum fetch interval throttles nothing.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder = this

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
