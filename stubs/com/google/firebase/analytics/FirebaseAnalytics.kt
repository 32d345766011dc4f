// Stand-in for Firebase Analytics: records the user properties in memory (readable by tests through
// userProperties) and drops the user id; nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {
    private val properties = LinkedHashMap<String, String?>()

    /** Every user property set so far, by name. */
    val userProperties: Map<String, String?>
        get() = synchronized(properties) { LinkedHashMap(properties) }

    fun setUserId(id: String?) {
    }

    fun setUserProperty(name: String, value: String?) {
        synchronized(properties) { properties[name] = value }
    }

    companion object {
        private val analytics = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = analytics
    }
}
