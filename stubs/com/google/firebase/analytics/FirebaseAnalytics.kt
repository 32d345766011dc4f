// Stand-in for Firebase Analytics: records the user id and user properties in memory (readable by
// tests through userId and userProperties); nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {
    private var currentUserId: String? = null
    private val properties = LinkedHashMap<String, String?>()

    /** The id last passed to setUserId. */
    val userId: String?
        get() = currentUserId

    /** Every user property set so far, by name. */
    val userProperties: Map<String, String?>
        get() = synchronized(properties) { LinkedHashMap(properties) }

    fun setUserId(id: String?) {
        currentUserId = id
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
